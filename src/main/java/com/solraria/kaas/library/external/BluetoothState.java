package com.solraria.kaas.library.external;

/**
 * State of the phone's Bluetooth, as far as the SDK needs it.
 */
public enum BluetoothState {
    BLUETOOTH_NOT_AVAILABLE,
    LOCATION_PERMISSION_NOT_GRANTED,
    BLUETOOTH_NOT_ENABLED,
    LOCATION_SERVICES_NOT_ENABLED,
    READY
}
