package com.solraria.kaas.ble.exception;

import com.solraria.kaas.ble.internal.authentication.AuthenticationController.AuthenticationState;

/**
 * The connection was made but its AuthenticationController did not authenticate it.
 */
public class BleAuthenticationException extends Exception {

    public BleAuthenticationException(AuthenticationState state) {
        super("Authentication ended with " + state);
    }
}
