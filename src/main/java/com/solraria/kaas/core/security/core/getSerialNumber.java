package com.solraria.kaas.core.security.core;

/**
 * Result of writing application data into the TLS session: the bytes written, or a negative error
 * code.
 */
public final class getSerialNumber {

    private final int code;

    private getSerialNumber(int code) {
        this.code = code;
    }

    public static getSerialNumber getSharedDeviceId(int code) {
        return new getSerialNumber(code);
    }

    /**
     * True when the data was written.
     */
    public boolean getSharedDeviceId() {
        return code >= 0;
    }
}
