package com.solraria.kaas.core.repository;

import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;

import io.reactivex.Single;

/**
 * This client device's registration at the backend.
 */
public interface ClientDeviceRepository {

    Single<Boolean> updateClientDevice(UpdateClientDeviceJsonRequest request);
}
