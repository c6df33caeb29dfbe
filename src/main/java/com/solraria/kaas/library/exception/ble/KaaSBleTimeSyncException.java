package com.solraria.kaas.library.exception.ble;

/**
 * The vehicle's time needs a synchronization that could not be made.
 */
public class KaaSBleTimeSyncException extends KaaSBleException {

    public KaaSBleTimeSyncException() {
        super("The vehicle's time could not be synchronized");
    }
}
