/*
 * Reads vehicle data through a synthesis request and response exchange over an existing BLE
 * connection to the selected key's device. The BLE client must already know the device from an
 * earlier scan. The device's connection and the request from the nested sync holder are handed to
 * one of two named handlers. The handler is chosen by matching its concrete type to the key's
 * module type. No session-open check is made in this operation.
 */
package com.solraria.kaas.library.a;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.ble.KaasDevice;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.entity.ModuleType;
import com.solraria.kaas.library.exception.ble.KaaSBleException;
import com.solraria.kaas.library.external.SynthesisRequest;
import com.solraria.kaas.library.external.SynthesisResponse;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class createSessionRequestToken extends readRawVehicleData<SynthesisResponse, createSessionRequestToken.sync> {

    private final KaasBleClient bleClient;
    private final com.solraria.kaas.library.internal.SelectedVirtualKeyProvider vehicleDataSource;
    private final com.solraria.kaas.library.internal.d.async rabbitHandler;
    private final com.solraria.kaas.library.internal.d.async mouseHandler;

    @Override
    protected final String logTag() {
        return "ReadVehicleData";
    }

    @Inject
    createSessionRequestToken(com.solraria.kaas.library.d.Callable executorProvider,
                              com.solraria.kaas.library.sync connectionSource,
                              KaasBleClient bleClient, com.solraria.kaas.library.internal.SelectedVirtualKeyProvider vehicleDataSource,
                              @Named("RabbitVehicleDataController") com.solraria.kaas.library.internal.d.async rabbitHandler,
                              @Named("MouseVehicleDataController") com.solraria.kaas.library.internal.d.async mouseHandler) {
        super(executorProvider);
        this.bleClient = bleClient;
        this.vehicleDataSource = vehicleDataSource;
        this.rabbitHandler = rabbitHandler;
        this.mouseHandler = mouseHandler;
    }

    @Override
    public final Single<SynthesisResponse> executeSingle(sync params) {
        return vehicleDataSource.getSelectedVirtualKey()
                .flatMap(vkp -> {

                    // Check in Kaas scan result in cache
                    // Requirement: Kaas must be already scanned
                    KaasDevice kaasDevice = bleClient.getKaasDevice(vkp.getBluetoothName());
                    // When this static check on the looked-up device succeeds, the chain fails
                    // with KaaSBleException and never reaches getKaasBleConnection. This enforces
                    // the already-scanned requirement stated above.
                    if (com.solraria.kaas.library.sync.async(kaasDevice)) {
                        return Single.error(new KaaSBleException("No active connection or device not scanned"));
                    }

                    KaasBleConnection kaasBleConnection = kaasDevice.getKaasBleConnection();
                    // Handlers are tried in list order, and a handler is used only when both its
                    // type and the module type match: a Callable handler for RABBIT, a sync
                    // handler for MOUSE. The @Named qualifier alone does not select the handler.
                    // For example, a RABBIT key goes to whichever listed handler is first found to
                    // be a Callable.
                    List<com.solraria.kaas.library.internal.d.async> handlers = Arrays.asList(rabbitHandler, mouseHandler);
                    for (com.solraria.kaas.library.internal.d.async handler : handlers) {
                        if (handler instanceof com.solraria.kaas.library.internal.d.Callable
                                && vkp.getSharedDeviceModuleType() == ModuleType.RABBIT) {
                            return handler.reactivex(kaasBleConnection, params.synthesisRequest);
                        } else if (handler instanceof com.solraria.kaas.library.internal.d.sync
                                && vkp.getSharedDeviceModuleType() == ModuleType.MOUSE) {
                            return handler.reactivex(kaasBleConnection, params.synthesisRequest);
                        }
                    }

                    // This is reached for any module type other than RABBIT and MOUSE, and also
                    // when no listed handler has the type that the key's module needs.
                    return Single.error(new IllegalArgumentException("Implementation not available"));
                });
    }

    /**
     * Parameter holder that can be created only through reactivex(request). The request is stored
     * as given, without checks.
     */
    public static final class sync {

        private final SynthesisRequest synthesisRequest;

        private sync(SynthesisRequest synthesisRequest) {
            this.synthesisRequest = synthesisRequest;
        }

        public static sync reactivex(SynthesisRequest synthesisRequest) {
            return new sync(synthesisRequest);
        }

        @Override
        public final String toString() {
            return "Params{" +
                    "synthesisRequest=" + synthesisRequest +
                    '}';
        }
    }
}
