package com.solraria.kaas.library.exception;

/**
 * Thrown by KAAS#init when the SDK is already initialized.
 */
public class AlreadyInitializedException extends RuntimeException {

    public AlreadyInitializedException() {
        super("KaaS SDK is already initialized, call KAAS#clear() first");
    }
}
