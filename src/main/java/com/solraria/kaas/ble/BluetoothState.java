package com.solraria.kaas.ble;

/**
 * State of the phone's Bluetooth LE stack as seen by {@link KaasBleClient#observeStateChanges()}:
 * the adapter, the location permission and the location services the scan needs.
 */
public enum BluetoothState {
    BLUETOOTH_NOT_AVAILABLE,
    LOCATION_PERMISSION_NOT_GRANTED,
    BLUETOOTH_NOT_ENABLED,
    LOCATION_SERVICES_NOT_ENABLED,
    READY
}
