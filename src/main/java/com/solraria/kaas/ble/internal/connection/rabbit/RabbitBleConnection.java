/*
 * Holds the three service wrappers that KaasDevice builds on one RxBleConnection once all three
 * notification streams are set up, and gives them to callers through getters; it adds no behaviour
 * of its own.
 */
package com.solraria.kaas.ble.internal.connection.rabbit;

import com.solraria.kaas.ble.KaasBleConnection;

/**
 * Connection to a device with the auth, transfer and vehicle data services.
 */
public final class RabbitBleConnection implements KaasBleConnection {

    private final AuthService authService;
    private final TransferService transferService;
    private final VehicleDataService vehicleDataService;

    /**
     * No null checks; KaasDevice passes in only the services that its zip emitted.
     */
    public RabbitBleConnection(AuthService authService, TransferService transferService,
                               VehicleDataService vehicleDataService) {
        this.authService = authService;
        this.transferService = transferService;
        this.vehicleDataService = vehicleDataService;
    }

    public AuthService getAuthService() {
        return authService;
    }

    public TransferService getTransferService() {
        return transferService;
    }

    public VehicleDataService getVehicleDataService() {
        return vehicleDataService;
    }
}
