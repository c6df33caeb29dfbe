package com.solraria.kaas.core.security.core;

/**
 * Result of passing received DESFire bytes into the cryptographic module: the bytes it consumed, or
 * a negative error code.
 */
public final class setSharedDeviceId {

    private final int code;

    private setSharedDeviceId(int code) {
        this.code = code;
    }

    public static setSharedDeviceId setEncodedCommand(int code) {
        return new setSharedDeviceId(code);
    }

    @Override
    public String toString() {
        return String.valueOf(code);
    }
}
