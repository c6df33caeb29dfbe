package com.solraria.kaas.core.repository.data.e;

import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;

import io.reactivex.Single;

/**
 * The client-device store, under the name its implementation
 * (security.core.ClientDeviceDataSource) gives it: updates this device's registration.
 */
public interface setEncodedCommand {

    Single<Boolean> getEncodedCommand(UpdateClientDeviceJsonRequest request);
}
