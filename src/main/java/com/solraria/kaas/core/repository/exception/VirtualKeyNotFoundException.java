package com.solraria.kaas.core.repository.exception;

/**
 * No virtual key in the local store matches the one asked for.
 */
public class VirtualKeyNotFoundException extends RuntimeException {
    public VirtualKeyNotFoundException(String message) {
        super(message);
    }
}
