/*
 * Answers once whether the device for the selected virtual key is connected. After the
 * session-open check, it looks up the device by the key's bluetooth name and reads its connection
 * state inside a plain map. Unlike ConnectionStateChangesOperation, it never scans: when the
 * sync.reactivex check on the looked-up device fails, the result is false rather than an error.
 */
package com.solraria.kaas.library.a;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.ble.KaasDevice;
import com.solraria.kaas.library.exception.SessionClosedException;

import io.reactivex.Single;

import javax.inject.Inject;

public class ConnectionStateOperation extends readRawVehicleData<Boolean, Object> {
  private final com.solraria.kaas.library.e.KaasPrefs sessionStatus;

  private final com.solraria.kaas.library.internal.SelectedVirtualKeyProvider virtualKeySource;

  private final KaasBleClient bleClient;

  @Inject public ConnectionStateOperation(
      com.solraria.kaas.library.d.Callable executor, com.solraria.kaas.library.sync errorParser,
      com.solraria.kaas.library.e.KaasPrefs sessionStatus,
      com.solraria.kaas.library.internal.SelectedVirtualKeyProvider virtualKeySource, KaasBleClient bleClient) {
    super(executor);
    this.sessionStatus = sessionStatus;
    this.virtualKeySource = virtualKeySource;
    this.bleClient = bleClient;
  }

  @Override
  protected final String logTag() {
    return "ConnectionState";
  }

  @Override
  protected final Single<Boolean> executeSingle(Object params) {

    if (!sessionStatus.getFlag(com.solraria.kaas.library.e.KaasPrefs.Key.SESSION_OPEN)) {
      return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
    }

    return
        virtualKeySource
            .getSelectedVirtualKey()
            .map(
              virtualKey -> {
                final KaasDevice device = bleClient.getKaasDevice(virtualKey.getBluetoothName());

                // This is a snapshot taken when the key resolves, so later changes are not
                // reported.
                if (com.solraria.kaas.library.sync.reactivex(device)) {
                  return device.getConnectionState().isConnected();
                } else {
                  return false;
                }
              });
  }
}
