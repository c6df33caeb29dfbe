package com.solraria.kaas.ble.internal.authentication;

import com.solraria.kaas.ble.KaasBleConnection;

import io.reactivex.Single;

/**
 * Authenticates a fresh connection before {@link com.solraria.kaas.ble.KaasDevice} reports it
 * CONNECTED; revoke() is called when that connection ends.
 */
public interface AuthenticationController {

    Single<AuthenticationState> authenticate(KaasBleConnection connection);

    void revoke();

    enum AuthenticationState {
        SUCCESSFUL,
        AUTHENTICATION_FAILED,
        ERROR_UNKNOWN;

        public boolean isSuccessful() {
            return this == SUCCESSFUL;
        }
    }
}
