/*
 * Being a KaaSBleException, it is caught by handlers for BLE failures; it has a fixed message and
 * no cause.
 */
package com.solraria.kaas.library.exception.ble;

/**
 * The vehicle refused the authentication.
 */
public class KaaSBleAuthenticationException extends KaaSBleException {

    public KaaSBleAuthenticationException() {
        super("Authentication with the vehicle failed");
    }
}
