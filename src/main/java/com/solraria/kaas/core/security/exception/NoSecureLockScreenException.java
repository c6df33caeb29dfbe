package com.solraria.kaas.core.security.exception;

/**
 * A key that needs user authentication was asked for, but the device has no secure lock screen.
 */
public class NoSecureLockScreenException extends RuntimeException {

    public NoSecureLockScreenException(String message) {
        super(message);
    }
}
