// Stand-in for the Authing guard SDK (sign-in service client): the answer of a request, code 200 on success.
package cn.authing.guard;

public interface AuthCallback<T> {
    void call(int code, String message, T data);
}
