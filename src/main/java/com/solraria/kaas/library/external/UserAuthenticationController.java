package com.solraria.kaas.library.external;

import io.reactivex.Flowable;

/**
 * Implemented by the application to let the user authenticate when a key needs it.
 */
public interface UserAuthenticationController {

    /**
     * Asks the user to authenticate; emits true when the user did.
     */
    Flowable<Boolean> requestUserAuthentication();

    /**
     * Asks the user to set up a secure lock screen; emits true when the user did.
     */
    Flowable<Boolean> requestSecureLockScreen();

    /**
     * Withdraws a pending request.
     */
    void requestCancelAuthentication();
}
