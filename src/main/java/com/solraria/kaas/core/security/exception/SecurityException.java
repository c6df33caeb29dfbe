package com.solraria.kaas.core.security.exception;

/**
 * A security operation failed: the keystore, the cipher or a signature.
 */
public class SecurityException extends RuntimeException {

    public SecurityException(String message) {
        super(message);
    }

    public SecurityException(Throwable cause) {
        super(cause);
    }
}
