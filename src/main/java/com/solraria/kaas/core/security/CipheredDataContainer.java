package com.solraria.kaas.core.security;

/**
 * TLS record bytes received from the ECU, still ciphered, on their way into the TLS session.
 */
public final class CipheredDataContainer {

    private final byte[] data;

    public CipheredDataContainer(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
