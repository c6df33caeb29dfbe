package com.solraria.kaas.core.security;

/**
 * Application data that the TLS session received and deciphered.
 */
public final class UnencryptedData {

    private final byte[] data;

    public UnencryptedData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
