package com.solraria.kaas.core.repository.exception;

/**
 * The SDK backend could not be reached; the repositories then fall back to their local data.
 */
public class NetworkConnectionException extends RuntimeException {
    public NetworkConnectionException(Throwable cause) {
        super(cause);
    }
}
