/*
 * Hands out client-device stores, each a new data source built on the one injected REST API.
 */
package com.solraria.kaas.core.repository.data.e;

import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.security.core.ClientDeviceDataSource;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Creates the client-device store on the backend.
 */
@Singleton
public class ClientDeviceStoreFactory {
    private final RestApi restApi;

    @Inject
    public ClientDeviceStoreFactory(RestApi restApi) {
        this.restApi = restApi;
    }

    /**
     * The declared return type is the setEncodedCommand interface, so callers see only
     * getEncodedCommand.
     */
    public setEncodedCommand createClientDeviceStore() {
        return new ClientDeviceDataSource(restApi);
    }
}
