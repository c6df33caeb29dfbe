package com.solraria.kaas.library.exception.ble;

/**
 * A BLE connection failure; the original error, if any, is the cause.
 */
public class KaaSBleException extends RuntimeException {

    public KaaSBleException(String message) {
        super(message);
    }

    public KaaSBleException(Throwable cause) {
        super(cause);
    }
}
