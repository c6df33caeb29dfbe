package com.solraria.kaas.core.security.exception;

/**
 * A vault key needs the user to authenticate first (or again).
 */
public class UserNotAuthenticatedException extends RuntimeException {

    public UserNotAuthenticatedException(String message, Throwable cause) {
        super(message, cause);
    }
}
