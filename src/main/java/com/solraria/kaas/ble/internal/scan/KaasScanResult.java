/*
 * Holds the one KaasDevice a scan reported; the value is fixed at construction and the getter
 * returns it unchanged.
 */
package com.solraria.kaas.ble.internal.scan;

import com.solraria.kaas.ble.KaasDevice;

/**
 * A KaaS device found by {@link com.solraria.kaas.ble.KaasBleClient#scanKaasDevice(String)}.
 */
public final class KaasScanResult {

    private final KaasDevice kaasDevice;

    public KaasScanResult(KaasDevice kaasDevice) {
        this.kaasDevice = kaasDevice;
    }

    public KaasDevice getKaasDevice() {
        return kaasDevice;
    }
}
