package com.solraria.kaas.core.repository;

import com.solraria.kaas.core.EcuMessagePrivate;

/**
 * The backend's answer to a clock synchronisation: the ECU message to send to the car.
 */
public class RtcSyncPrivate {
    private final EcuMessagePrivate ecuMessagePrivate;

    public RtcSyncPrivate(EcuMessagePrivate ecuMessagePrivate) {
        this.ecuMessagePrivate = ecuMessagePrivate;
    }

    public EcuMessagePrivate getEcuMessagePrivate() {
        return ecuMessagePrivate;
    }
}
