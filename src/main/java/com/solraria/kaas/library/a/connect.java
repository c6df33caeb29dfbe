/*
 * Updates the client device record with a device id through ClientDeviceRepository. Callers wrap
 * the id with connect.sync.Callable, and executeSingle builds the JSON request from it and returns
 * the repository's Single directly. Unlike the session-gated operations in this package, no
 * SESSION_OPEN check is made.
 */
package com.solraria.kaas.library.a;

import com.solraria.kaas.core.repository.ClientDeviceRepository;
import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;

import io.reactivex.Single;

import javax.inject.Inject;

public class connect extends readRawVehicleData<Boolean, connect.sync> {
    /**
     * The repository is field-injected, so it is set only after the constructor has run.
     * executeSingle relies on injection having finished before it is called.
     */
    @Inject
    ClientDeviceRepository clientDeviceRepository;

    public static final class sync {

        private final String deviceId;

        public static connect.sync Callable(String deviceId) {
            return new connect.sync(deviceId);
        }

        private sync(String deviceId) {
            this.deviceId = deviceId;
        }

    }

    @Override
    protected final String logTag() {
        return "UpdateClientDevice";
    }

    @Inject
    connect(com.solraria.kaas.library.d.Callable executorProvider, com.solraria.kaas.library.sync connectionSource) {
        super(executorProvider);
    }

    @Override
    protected final Single executeSingle(connect.sync params) {
        UpdateClientDeviceJsonRequest request = new UpdateClientDeviceJsonRequest.Builder(params.deviceId).build();
        return clientDeviceRepository.updateClientDevice(request);
    }
}
