package com.solraria.kaas.core.security;

/**
 * Bytes to write to the ECU over the TLS channel.
 */
public final class TlsWriteDataRequest {

    private final byte[] payload;

    private TlsWriteDataRequest(byte[] payload) {
        this.payload = payload;
    }

    public static TlsWriteDataRequest build(byte[] payload) {
        return new TlsWriteDataRequest(payload);
    }

    public byte[] getPayload() {
        return payload;
    }
}
