package com.solraria.kaas.ble;

/**
 * Connection state of a {@link KaasDevice}. CONNECTED means connected and authenticated.
 */
public enum ConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    DISCONNECTING;

    public boolean isConnected() {
        return this == CONNECTED;
    }
}
