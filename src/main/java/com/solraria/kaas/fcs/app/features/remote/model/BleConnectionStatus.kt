/*
 * Four states of a BLE link; declaration order sets each ordinal.
 */
package com.solraria.kaas.fcs.app.features.remote.model

enum class BleConnectionStatus {
    DISCONNECTING,
    DISCONNECTED,
    CONNECTING,
    CONNECTED
}
