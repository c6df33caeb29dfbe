package com.solraria.kaas.core.security.core;

/**
 * Result of passing received TLS bytes into the cryptographic module: the bytes it consumed, or a
 * negative error code.
 */
public final class setId {

    private final int code;

    private setId(int code) {
        this.code = code;
    }

    public static setId setEncodedCommand(int code) {
        return new setId(code);
    }

    @Override
    public String toString() {
        return String.valueOf(code);
    }
}
