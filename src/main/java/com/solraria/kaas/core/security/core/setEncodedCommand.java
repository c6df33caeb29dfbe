package com.solraria.kaas.core.security.core;

/**
 * Result code of a signature check by the cryptographic module: 0 when the signature is valid.
 */
public final class setEncodedCommand {

    private final int code;

    private setEncodedCommand(int code) {
        this.code = code;
    }

    public static setEncodedCommand getSharedDeviceId(int code) {
        return new setEncodedCommand(code);
    }

    public int setSharedDeviceId() {
        return code;
    }
}
