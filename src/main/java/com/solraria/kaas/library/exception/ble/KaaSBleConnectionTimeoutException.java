package com.solraria.kaas.library.exception.ble;

/**
 * The vehicle was found but the connection did not complete in time.
 */
public class KaaSBleConnectionTimeoutException extends KaaSBleException {

    public KaaSBleConnectionTimeoutException(long timeout) {
        super("Connection timed out after " + timeout);
    }
}
