/*
 * Bundles an already built AuthService and TransferService as a KaasBleConnection; it opens
 * nothing itself and only hands both services to callers, who send requests and watch
 * notifications through the transfer service.
 */
package com.solraria.kaas.ble.internal.connection.rcktwo;

import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.ble.internal.connection.rabbit.AuthService;
import com.solraria.kaas.ble.internal.connection.rabbit.TransferService;

/**
 * Connection to a device with the auth and transfer services only.
 */
public final class RckTwoBleConnection implements KaasBleConnection {

    private final AuthService authService;
    private final TransferService transferService;

    public RckTwoBleConnection(AuthService authService, TransferService transferService) {
        this.authService = authService;
        this.transferService = transferService;
    }

    public AuthService getAuthService() {
        return authService;
    }

    public TransferService getTransferService() {
        return transferService;
    }
}
