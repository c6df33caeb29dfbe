package com.solraria.kaas.core.security;

/**
 * Bytes received from the ECU on the TLS channel.
 */
public final class TlsDataContainer {

    private final byte[] payload;

    public TlsDataContainer(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
