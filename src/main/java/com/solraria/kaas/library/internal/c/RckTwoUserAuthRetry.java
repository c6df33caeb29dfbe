/*
 * Provides the retryWhen handler for the RCK2 TLS session. A user-not-authenticated failure leads
 * to a prompt through UserAuthenticationController, and a true answer resubscribes the session.
 * Other errors, a false answer, or a two-minute timeout end retrying with the original error.
 */
package com.solraria.kaas.library.internal.c;

import android.os.Build;
import android.security.keystore.UserNotAuthenticatedException;

import com.solraria.kaas.library.external.UserAuthenticationController;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

final class RckTwoUserAuthRetry implements Function<Flowable<Throwable>, Publisher<?>> {

    private UserAuthenticationController userAuthController;

    RckTwoUserAuthRetry(UserAuthenticationController userAuthenticationController) {
        this.userAuthController = userAuthenticationController;
    }

    @Override
    public Publisher<?> apply(Flowable<Throwable> throwables) throws Exception {
        return throwables.flatMap(throwable -> {
            // Because && binds before ||, the SDK check only guards the Android keystore
            // exception, while the library's exception matches on every API level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && throwable instanceof UserNotAuthenticatedException ||
                    throwable instanceof com.solraria.kaas.core.security.exception.UserNotAuthenticatedException) {
                // When sync.async returns true for the controller, the error is rethrown without
                // prompting.
                if (com.solraria.kaas.library.sync.async(userAuthController)) {
                    Plop.e(throwable, "No implementation from UserAuthenticationController` provided");
                    return Flowable.error(throwable);
                } else {
                    return Flowable.just(throwable);
                }
            } else {
                return Flowable.error(throwable);
            }
        }).flatMap(throwable -> userAuthController.requestUserAuthentication()
                .timeout(2, TimeUnit.MINUTES, Flowable.defer(() -> {
                    userAuthController.requestCancelAuthentication();
                    return Flowable.error(throwable);
                }))
                .flatMap(success -> success ? Flowable.just(Boolean.TRUE) : Flowable.error(throwable)));
    }
}
