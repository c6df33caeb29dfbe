package com.solraria.kaas.library.exception;

/**
 * The requested or selected virtual key is not available.
 */
public class VirtualKeyException extends RuntimeException {

    public VirtualKeyException(String message) {
        super(message);
    }
}
