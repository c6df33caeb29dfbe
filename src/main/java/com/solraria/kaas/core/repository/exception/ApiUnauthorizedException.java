package com.solraria.kaas.core.repository.exception;

/**
 * The SDK backend refused the request's credentials (HTTP 401 or 412).
 */
public class ApiUnauthorizedException extends RuntimeException {
    private final int code;

    public ApiUnauthorizedException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
