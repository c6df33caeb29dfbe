package com.solraria.kaas.core.security;

/**
 * State of the DESFire authentication as SecurityController reports it. The constants carry the
 * names of the module's states (core.getSharedDeviceId), from which they are built.
 */
public final class DesfireAuthenticationState {

    public enum AuthenticationStatus {
        AUTHENTICATED,
        AUTHENTICATION_ON_GOING,
        AUTHENTICATION_CLOSED
    }

    public enum AuthenticationError {
        NO_ERROR,
        AUTHENTICATION_FAILED
    }

    private final AuthenticationStatus status;
    private final AuthenticationError error;

    private DesfireAuthenticationState(AuthenticationStatus status, AuthenticationError error) {
        this.status = status;
        this.error = error;
    }

    public static DesfireAuthenticationState build(AuthenticationStatus status, AuthenticationError error) {
        return new DesfireAuthenticationState(status, error);
    }
}
