/*
 * Caught as a KaaSBleException; it is built with a fixed message only, so getCause() returns null.
 */
package com.solraria.kaas.library.exception.ble;

/**
 * The vehicle disconnected.
 */
public class KaaSBleDisconnectedException extends KaaSBleException {

    public KaaSBleDisconnectedException() {
        super("The vehicle disconnected");
    }
}
