/*
 * Handler for retryWhen. For each error it asks the user to authenticate or to set up a secure
 * lock screen, and every item from the Flowable it gets back restarts the source. Other errors, or
 * a missing controller, are passed on and end the stream. If two minutes pass with no retry
 * signal, pending authentication is cancelled and the stream fails with TimeoutException.
 */
package com.solraria.kaas.library.a;

import com.solraria.kaas.core.security.exception.NoSecureLockScreenException;
import com.solraria.kaas.core.security.exception.UserNotAuthenticatedException;
import com.solraria.kaas.library.external.UserAuthenticationController;
import com.solraria.kaas.library.sync;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.reactivestreams.Publisher;

final class UserAuthenticationRetry implements Function<Flowable<Throwable>, Publisher<?>> {

    private UserAuthenticationController userAuthenticationController;

    UserAuthenticationRetry(UserAuthenticationController userAuthenticationController) {
        this.userAuthenticationController = userAuthenticationController;
    }

    @Override
    public final Publisher<?> apply(Flowable<Throwable> flowable) throws Exception {
        return flowable
                .flatMap(throwable -> {
                    // Checked first, so the calls below are never made when sync.async holds for
                    // the controller.
                    if (sync.async(userAuthenticationController)) {
                        return Flowable.error(throwable);
                    }

                    if (throwable instanceof UserNotAuthenticatedException) {
                        Plop.w("Request for user authentication");
                        // Each item this Flowable emits triggers one resubscription; an error from
                        // it ends the request.
                        return userAuthenticationController.requestUserAuthentication();
                    } else if (throwable instanceof NoSecureLockScreenException) {
                        Plop.w("Request for user to setup lock screen");
                        return userAuthenticationController.requestSecureLockScreen();
                    } else {
                        return Flowable.error(throwable);
                    }
                })
                .timeout(2, TimeUnit.MINUTES, Flowable.defer(() -> {
                    if (sync.reactivex(userAuthenticationController)) {
                        userAuthenticationController.requestCancelAuthentication();
                    }
                    return Flowable.error(new TimeoutException());
                }));
    }
}
