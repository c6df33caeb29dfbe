/*
 * Streams Bluetooth connection-state changes for the selected virtual key, translated into
 * BleConnectionState. The session flag is read when executeFlowable runs, and the base class calls
 * it as soon as the callable is built, so a closed session fails at that moment. Otherwise the
 * key's bluetooth name is used to look up a device. Depending on the sync.async check, that
 * device's state stream is observed directly, or a scan runs first and the scanned device is
 * observed.
 */
package com.solraria.kaas.library.a;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.ble.KaasDevice;
import com.solraria.kaas.ble.internal.scan.KaasScanResult;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.external.BleConnectionState;

import io.reactivex.Flowable;

import javax.inject.Inject;

public class ConnectionStateChangesOperation
  extends readRawVehicleData<BleConnectionState, Object> {
  private final com.solraria.kaas.library.e.KaasPrefs sessionStatus;

  private final com.solraria.kaas.library.internal.SelectedVirtualKeyProvider virtualKeySource;

  private final KaasBleClient bleClient;

  @Inject public ConnectionStateChangesOperation(
      com.solraria.kaas.library.d.Callable executor, com.solraria.kaas.library.sync errorParser,
      com.solraria.kaas.library.e.KaasPrefs sessionStatus,
      com.solraria.kaas.library.internal.SelectedVirtualKeyProvider virtualKeySource, KaasBleClient bleClient) {
    // Only the executor reaches the base class, which leaves its session closer null.
    super(executor);
    this.sessionStatus = sessionStatus;
    this.virtualKeySource = virtualKeySource;
    this.bleClient = bleClient;
  }

  @Override
  protected final Flowable<BleConnectionState> executeFlowable(Object params) {

    if (!sessionStatus.getFlag(com.solraria.kaas.library.e.KaasPrefs.Key.SESSION_OPEN)) {
      return Flowable.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
    }

    return
        virtualKeySource
            .getSelectedVirtualKey()
            .toFlowable()
            .flatMap(
              virtualKey -> {
                // The lookup runs again for each selected key emitted, using that key's bluetooth
                // name.
                final KaasDevice device = bleClient.getKaasDevice(virtualKey.getBluetoothName());

                // Unknown device: scan for it before observing its connection state
                if (com.solraria.kaas.library.sync.async(device)){
                  return
                    bleClient
                      .scanKaasDevice(virtualKey.getBluetoothName())
                      .toFlowable()
                      .map(KaasScanResult::getKaasDevice)
                      .flatMap(KaasDevice::observeConnectionStateChanges);
                } else {
                  return device.observeConnectionStateChanges();
                }
              })
            .map(state -> BleConnectionState.valueOf(state.name()));
  }

  @Override
  protected final String logTag() {
    return "ConnectionStateChanged";
  }
}
