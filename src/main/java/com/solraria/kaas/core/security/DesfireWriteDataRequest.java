package com.solraria.kaas.core.security;

/**
 * Bytes to write to the access device over the DESFire channel.
 */
public final class DesfireWriteDataRequest {

    private final byte[] payload;

    private DesfireWriteDataRequest(byte[] payload) {
        this.payload = payload;
    }

    public static DesfireWriteDataRequest build(byte... payload) {
        return new DesfireWriteDataRequest(payload);
    }
}
