package com.solraria.kaas.library.exception;

/**
 * The use case needs an open SDK session.
 */
public class SessionClosedException extends RuntimeException {

    public SessionClosedException(String message) {
        super(message);
    }
}
