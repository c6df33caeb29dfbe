/*
 * Streams vehicle-data changes for the selected key's device as a Flowable of SynthesisResponse
 * items. It is the streaming counterpart of createSessionRequestToken. After the session check, it
 * turns the selected-key Single into a Flowable and reads the device's BLE connection. It passes
 * that connection and the SynthesisChangedRequest to the handler whose concrete type matches the
 * key's module type. It calls the handlers' getState method, where the one-shot read calls
 * reactivex.
 */
package com.solraria.kaas.library.a;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.ble.KaasDevice;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.entity.ModuleType;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.external.SynthesisChangedRequest;
import com.solraria.kaas.library.external.SynthesisResponse;

import io.reactivex.Flowable;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import org.reactivestreams.Publisher;

public class disconnect extends readRawVehicleData<SynthesisResponse, disconnect.async> {
    private final com.solraria.kaas.library.e.KaasPrefs sessionState;
    private final KaasBleClient bleClient;
    private final com.solraria.kaas.library.internal.SelectedVirtualKeyProvider vehicleDataSource;
    private final com.solraria.kaas.library.internal.d.async rabbitHandler;
    private final com.solraria.kaas.library.internal.d.async mouseHandler;

    /**
     * Parameter holder that can be created only through reactivex(request). The change request is
     * stored as given, and toString includes it.
     */
    public static final class async {

        private final SynthesisChangedRequest synthesisChangedRequest;

        private async(SynthesisChangedRequest synthesisChangedRequest) {
            this.synthesisChangedRequest = synthesisChangedRequest;
        }

        public static disconnect.async reactivex(SynthesisChangedRequest synthesisChangedRequest) {
            return new disconnect.async(synthesisChangedRequest);
        }

        @Override
        public final String toString() {
            return "Params{" +
                    "synthesisChangedRequest=" + synthesisChangedRequest +
                    '}';
        }
    }

    @Override
    protected final String logTag() {
        return "VehicleDataChanged";
    }

    @Inject
    disconnect(com.solraria.kaas.library.d.Callable executorProvider, com.solraria.kaas.library.sync connectionSource,
               com.solraria.kaas.library.e.KaasPrefs sessionState, KaasBleClient bleClient, com.solraria.kaas.library.internal.SelectedVirtualKeyProvider vehicleDataSource,
               @Named("RabbitVehicleDataController") com.solraria.kaas.library.internal.d.async rabbitHandler,
               @Named("MouseVehicleDataController") com.solraria.kaas.library.internal.d.async mouseHandler) {
        super(executorProvider);
        this.sessionState = sessionState;
        this.bleClient = bleClient;
        this.vehicleDataSource = vehicleDataSource;
        this.rabbitHandler = rabbitHandler;
        this.mouseHandler = mouseHandler;
    }


    /**
     * This operation overrides the Flowable path rather than executeSingle, so it can emit many
     * responses for one request. The session failure is returned as an error Flowable rather than
     * thrown.
     */
    @Override
    public final Flowable executeFlowable(disconnect.async params) {
        if (!sessionState.getFlag(com.solraria.kaas.library.e.KaasPrefs.Key.SESSION_OPEN)) {
            return Flowable.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        return vehicleDataSource.getSelectedVirtualKey()
                .toFlowable()
                .flatMap(vkp -> {
                    // The device must already be known to the BLE client from a scan, because its
                    // connection is read straight away with no check in between.
                    KaasDevice kaasDevice = bleClient.getKaasDevice(vkp.getBluetoothName());
                    KaasBleConnection kaasBleConnection = kaasDevice.getKaasBleConnection();
                    List<com.solraria.kaas.library.internal.d.async> handlers = Arrays.asList(rabbitHandler, mouseHandler);
                    // The selection rule is the same as in createSessionRequestToken: a Callable
                    // handler serves RABBIT and a sync handler serves MOUSE, tried in list order.
                    // The @Named qualifiers do not decide on their own which handler is used.
                    for (com.solraria.kaas.library.internal.d.async handler : handlers) {
                        if (handler instanceof com.solraria.kaas.library.internal.d.Callable
                                && vkp.getSharedDeviceModuleType() == ModuleType.RABBIT) {
                            return handler.getState(kaasBleConnection, params.synthesisChangedRequest);
                        } else if (handler instanceof com.solraria.kaas.library.internal.d.sync
                                && vkp.getSharedDeviceModuleType() == ModuleType.MOUSE) {
                            return handler.getState(kaasBleConnection, params.synthesisChangedRequest);
                        }
                    }

                    // Any other module type, or a handler list without the needed type, ends the
                    // stream with this error.
                    return Flowable.error(new IllegalArgumentException("Implementation not available"));
                });
    }
}
