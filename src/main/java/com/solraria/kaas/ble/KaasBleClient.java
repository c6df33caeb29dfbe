package com.solraria.kaas.ble;

import android.content.Context;

import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.scan.ScanFilter;
import com.polidea.rxandroidble2.scan.ScanSettings;
import com.solraria.kaas.ble.internal.scan.KaasScanResult;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Entry point of the BLE module, on RxAndroidBle: the Bluetooth state, and the KaaS devices found
 * by their advertised Bluetooth name.
 */
public final class KaasBleClient {

    private final RxBleClient rxBleClient;
    private final Map<String, KaasDevice> devices = new ConcurrentHashMap<>();

    private KaasBleClient(RxBleClient rxBleClient) {
        this.rxBleClient = rxBleClient;
    }

    public static KaasBleClient create(Context context) {
        return new KaasBleClient(RxBleClient.create(context));
    }

    /**
     * The device a scan found under this Bluetooth name, or null if none was found yet.
     */
    public KaasDevice getKaasDevice(String bluetoothName) {
        return devices.get(bluetoothName);
    }

    /**
     * Scans until a device advertising this Bluetooth name is found (callers bound it with a
     * timeout). A device already connected does not advertise and is returned without a scan.
     */
    public Single<KaasScanResult> scanKaasDevice(String bluetoothName) {
        return Single.defer(() -> {
            KaasDevice known = devices.get(bluetoothName);
            if (known != null && known.getConnectionState().isConnected()) {
                return Single.just(new KaasScanResult(known));
            }
            return rxBleClient
                    .scanBleDevices(
                            new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(),
                            new ScanFilter.Builder().setDeviceName(bluetoothName).build())
                    .firstOrError()
                    .map(scanResult -> new KaasScanResult(deviceFor(bluetoothName, scanResult.getBleDevice())));
        });
    }

    /**
     * The current state, then each change.
     */
    public Flowable<BluetoothState> observeStateChanges() {
        return Observable.defer(() -> rxBleClient.observeStateChanges().startWith(rxBleClient.getState()))
                .distinctUntilChanged()
                .map(state -> BluetoothState.valueOf(state.name()))
                .toFlowable(BackpressureStrategy.LATEST);
    }

    private KaasDevice deviceFor(String bluetoothName, RxBleDevice rxBleDevice) {
        return devices.compute(bluetoothName, (name, known) ->
                known != null && known.getMacAddress().equals(rxBleDevice.getMacAddress()) ? known : new KaasDevice(rxBleDevice));
    }
}
