package com.solraria.kaas.core.security.exception;

/**
 * The vault's keys can no longer be recovered or used to unwrap the key material.
 */
public class CorruptedKeystoreException extends RuntimeException {

    public CorruptedKeystoreException(String message) {
        super(message);
    }

    public CorruptedKeystoreException(String message, Throwable cause) {
        super(message, cause);
    }
}
