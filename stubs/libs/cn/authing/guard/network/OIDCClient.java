// Stand-in for the Authing guard SDK (sign-in service client): OIDC sign-in with account and password.
package cn.authing.guard.network;

import cn.authing.guard.AuthCallback;
import cn.authing.guard.SignInService;
import cn.authing.guard.data.UserInfo;

public class OIDCClient {
    private final AuthRequest request;

    public OIDCClient(AuthRequest request) { this.request = request; }

    /** Signs in by phone number (with or without country code) or email; the caller saves the user. */
    public void loginByAccount(String account, String password, AuthCallback<UserInfo> callback) {
        SignInService.answer(callback, new UserInfo(), () -> SignInService.get().login(request.clientId, request.scope, account, password));
    }
}
