/*
 * Streams Bluetooth availability changes from the BLE client, translating each library state into
 * the SDK's own BluetoothState constant of the same name. executeFlowable checks the SESSION_OPEN
 * flag once when called and returns an error Flowable if it is not set; otherwise it maps each
 * value of bleClient.observeStateChanges() as it arrives.
 */
package com.solraria.kaas.library.a;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.external.BluetoothState;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import javax.inject.Inject;

public class getState extends readRawVehicleData<BluetoothState, Object> {

    private final com.solraria.kaas.library.e.KaasPrefs sessionState;
    private final KaasBleClient bleClient;

    @Inject
    public getState(com.solraria.kaas.library.d.Callable scheduler, com.solraria.kaas.library.sync utils, com.solraria.kaas.library.e.KaasPrefs sessionState, KaasBleClient bleClient) {

        super(scheduler);
        this.sessionState = sessionState;
        this.bleClient = bleClient;
    }

    @Override
    protected String logTag() {
        return "BluetoothStateChanged";

    }

    @Override
    protected Flowable<BluetoothState> executeFlowable(final Object params) {
        if (!sessionState.getFlag(com.solraria.kaas.library.e.KaasPrefs.Key.SESSION_OPEN)) {
            return Flowable.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        return bleClient.observeStateChanges()
                .map(new Function<com.solraria.kaas.ble.BluetoothState, BluetoothState>() {
                    @Override
                    public BluetoothState apply(com.solraria.kaas.ble.BluetoothState bluetoothState) {
                        // The five listed states map one to one; any other state throws, which
                        // RxJava delivers as an error that ends the Flowable for the subscriber.
                        switch (bluetoothState) {
                            case BLUETOOTH_NOT_AVAILABLE:
                                return BluetoothState.BLUETOOTH_NOT_AVAILABLE;
                            case LOCATION_PERMISSION_NOT_GRANTED:
                                return BluetoothState.LOCATION_PERMISSION_NOT_GRANTED;
                            case BLUETOOTH_NOT_ENABLED:
                                return BluetoothState.BLUETOOTH_NOT_ENABLED;
                            case LOCATION_SERVICES_NOT_ENABLED:
                                return BluetoothState.LOCATION_SERVICES_NOT_ENABLED;
                            case READY:
                                return BluetoothState.READY;
                            default:
                                throw new UnsupportedOperationException(String.format("State %s not handled", bluetoothState));
                        }
                    }
                });
    }
}
