package com.solraria.kaas.core.repository.exception;

/**
 * An error answer (4xx or 5xx) of the SDK backend, with the code and message of its body.
 */
public class ApiException extends RuntimeException {
    private int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ApiException(String message) {
        super(message);
    }

    public int getCode() {
        return code;
    }
}
