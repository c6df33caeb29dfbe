package com.solraria.kaas.ble.exception;

/**
 * The connected device offers neither KaaS profile (auth and transfer services missing).
 */
public class UnknownBleDeviceType extends Exception {

    public UnknownBleDeviceType(String macAddress) {
        super("Device " + macAddress + " offers no KaaS services");
    }
}
