package com.solraria.kaas.library.external;

/**
 * Connection state of the vehicle's BLE device.
 */
public enum BleConnectionState {
    DISCONNECTED, CONNECTING, CONNECTED, DISCONNECTING
}
