/*
 * Disconnects the BLE device that belongs to the selected virtual key. After the open-session
 * check, it looks the device up in the BLE client by the key's Bluetooth name. It calls disconnect
 * only when the static check on that device passes. In both cases it emits true, so the result
 * does not show whether a disconnect actually happened.
 */
package com.solraria.kaas.library.a;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.ble.KaasDevice;
import com.solraria.kaas.library.exception.SessionClosedException;

import io.reactivex.Single;

import javax.inject.Inject;

public class cancel extends readRawVehicleData<Boolean, Object> {

    private final com.solraria.kaas.library.internal.SelectedVirtualKeyProvider vehicleDataSource;
    private final com.solraria.kaas.library.e.KaasPrefs sessionState;
    private final KaasBleClient bleClient;

    /**
     * The constructor is package-private, so instances are made by injection or by the
     * checkStateNotRunning factory in this package.
     */
    @Inject
    cancel(com.solraria.kaas.library.d.Callable executorProvider, com.solraria.kaas.library.sync connectionSource,
           com.solraria.kaas.library.e.KaasPrefs sessionState,
           KaasBleClient bleClient, com.solraria.kaas.library.internal.SelectedVirtualKeyProvider vehicleDataSource) {
        super(executorProvider);

        this.vehicleDataSource = vehicleDataSource;
        this.sessionState = sessionState;
        this.bleClient = bleClient;
    }

    @Override
    protected final String logTag() {
        return "DisconnectVehicle";
    }

    @Override
    public final Single<Boolean> executeSingle(Object o) {
        if (!sessionState.getFlag(com.solraria.kaas.library.e.KaasPrefs.Key.SESSION_OPEN)) {
            return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        return vehicleDataSource.getSelectedVirtualKey()
                .flatMap(vkp -> {
                    KaasDevice device = bleClient.getKaasDevice(vkp.getBluetoothName());
                    // When the check fails, the step is skipped silently and the chain still
                    // reaches Single.just(true).
                    if (com.solraria.kaas.library.sync.reactivex(device)) {
                        device.disconnect();
                    }

                    return Single.just(true);
                });
    }
}
