package com.solraria.kaas.library;

/**
 * Receives the values and the error of a use case started with {@link Callable#async(Callback)}.
 */
public interface Callback<T> {

    void onSuccess(T value);

    void onFailure(Throwable throwable);
}
