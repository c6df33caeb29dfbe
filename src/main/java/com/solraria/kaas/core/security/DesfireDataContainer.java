package com.solraria.kaas.core.security;

/**
 * Bytes received from the access device on the DESFire channel.
 */
public final class DesfireDataContainer {

    private final byte[] payload;

    public DesfireDataContainer(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
