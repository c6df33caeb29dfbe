package com.solraria.kaas.library.exception;

/**
 * Thrown by a use case called before KAAS#init.
 */
public class NotInitializedException extends RuntimeException {

    public NotInitializedException() {
        super("KaaS SDK is not initialized, call KAAS#init() first");
    }
}
