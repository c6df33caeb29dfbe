package com.solraria.kaas.core.security.core;

/**
 * Result code of a TLS handshake: 0 success, -2 invalid key, -3 TLS alert, any other value an
 * unknown error.
 */
public final class setSerialNumber {

    private final int code;

    private setSerialNumber(int code) {
        this.code = code;
    }

    public static setSerialNumber getEncodedCommand(int code) {
        return new setSerialNumber(code);
    }

    /**
     * True when the handshake succeeded.
     */
    public boolean getSharedDeviceId() {
        return code == 0;
    }

    public int setSharedDeviceId() {
        return code;
    }
}
