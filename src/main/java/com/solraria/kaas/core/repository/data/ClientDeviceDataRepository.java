/*
 * Updates the client-device registration by asking its factory for a store and forwarding the
 * request to it; the Boolean Single comes straight from that store.
 */
package com.solraria.kaas.core.repository.data;

import com.solraria.kaas.core.repository.ClientDeviceRepository;
import com.solraria.kaas.core.repository.data.e.ClientDeviceStoreFactory;
import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;

import io.reactivex.Single;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Client-device repository backed by a data store.
 */
@Singleton
public class ClientDeviceDataRepository implements ClientDeviceRepository {
    private final ClientDeviceStoreFactory clientDeviceStoreFactory;

    @Inject
    public ClientDeviceDataRepository(ClientDeviceStoreFactory clientDeviceStoreFactory) {
        this.clientDeviceStoreFactory = clientDeviceStoreFactory;
    }

    @Override
    public Single<Boolean> updateClientDevice(UpdateClientDeviceJsonRequest request) {
        // The factory builds a new store on each call, so this repository keeps nothing between
        // updates.
        return clientDeviceStoreFactory.createClientDeviceStore().getEncodedCommand(request);
    }
}
