/*
 * Checks whether the selected key's vehicle can be seen over Bluetooth within a time the caller
 * chooses. After the session check, it scans for the device by the key's Bluetooth name and limits
 * the scan with the timeout from the nested async holder. Any scan result maps to VISIBLE, while a
 * timeout becomes NOT_VISIBLE instead of an error, and other failures propagate. The elapsed time
 * from subscription to result is logged through a shared AtomicReference.
 */
package com.solraria.kaas.library.a;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.ble.Utils;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.external.ScanResult;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Single;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class createVirtualKey extends readRawVehicleData<ScanResult, createVirtualKey.async> {
    private final com.solraria.kaas.library.internal.SelectedVirtualKeyProvider vehicleDataSource;
    private final com.solraria.kaas.library.e.KaasPrefs sessionState;
    private final KaasBleClient bleClient;

    @Override
    protected final String logTag() {
        return "ScanVehicle";
    }

    @Inject
    createVirtualKey(com.solraria.kaas.library.d.Callable executorProvider,
                     com.solraria.kaas.library.sync connectionSource,
                     com.solraria.kaas.library.e.KaasPrefs sessionState, KaasBleClient bleClient,
                     com.solraria.kaas.library.internal.SelectedVirtualKeyProvider vehicleDataSource) {
        super(executorProvider);
        this.vehicleDataSource = vehicleDataSource;
        this.sessionState = sessionState;
        this.bleClient = bleClient;
    }

    @Override
    public final Single<ScanResult> executeSingle(createVirtualKey.async params) {
        if (!sessionState.getFlag(com.solraria.kaas.library.e.KaasPrefs.Key.SESSION_OPEN)) {
            return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        AtomicReference<DateTime> dateTime = new AtomicReference<>();
        return vehicleDataSource.getSelectedVirtualKey()
                .flatMap(vkp -> {

                    // A scan timeout means the vehicle is not visible
                    return bleClient.scanKaasDevice(vkp.getBluetoothName())
                            .timeout(params.timeout, params.timeUnit)
                            .map(kaasScanResult -> ScanResult.VISIBLE)
                            .onErrorResumeNext(throwable -> {
                                // Only TimeoutException is converted, which is the type RxJava's
                                // timeout operator signals. A TimeoutException raised by the scan
                                // itself would also be reported as NOT_VISIBLE.
                                if (throwable instanceof TimeoutException) {
                                    return Single.just(ScanResult.NOT_VISIBLE);
                                }
                                return Single.error(throwable);
                            });
                })
                .doOnSubscribe(disposable -> dateTime.set(new DateTime()))
                .doOnSuccess(scanResult -> Plop.d("[SPEED] [SCAN VEHICLE] [%s]",
                        Utils.parseToIntervalTime(dateTime.get(), new DateTime())));
    }

    /**
     * Immutable timeout and unit pair, created only through Callable(timeout, timeUnit). Both
     * values go straight into the scan's timeout operator.
     */
    public static final class async {

        private final long timeout;
        private final TimeUnit timeUnit;

        private async(long timeout, TimeUnit timeUnit) {
            this.timeout = timeout;
            this.timeUnit = timeUnit;
        }

        public static createVirtualKey.async Callable(long timeout, TimeUnit timeUnit) {
            return new createVirtualKey.async(timeout, timeUnit);
        }

        @Override
        public final String toString() {
            return "Params{" +
                    "timeout=" + timeout +
                    ", timeUnit=" + timeUnit +
                    '}';
        }
    }
}
