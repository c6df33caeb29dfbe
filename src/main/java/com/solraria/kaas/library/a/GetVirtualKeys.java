/*
 * Builds the list of stored virtual keys whose middleware signatures verify, and emits it once as
 * mapped VirtualKey objects. The chain reads the selected key (an empty key stands in on failure)
 * and loads one snapshot of the stored keys. It then requests ECU messages for their distinct
 * shared device ids, rebuilds each key's signed byte layout and verifies it against the middleware
 * public key that OpenSession saved. Last, it reads the selected key again; if that read fails
 * with VirtualKeyException, the BLE device of the key remembered in the first step is
 * disconnected, and the list is returned either way.
 */
package com.solraria.kaas.library.a;

import android.util.Base64;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.ble.KaasDevice;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.EcuMessageRepository;
import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.exception.VirtualKeyException;
import com.solraria.kaas.library.external.VirtualKey;
import com.solraria.kaas.library.sync;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Provides the {@link VirtualKey}s of the {@link VirtualKeyRepository} whose signatures are valid.
 */
public class GetVirtualKeys extends readRawVehicleData<List<VirtualKey>, Object> {

    private final SecurityController securityController;
    private final com.solraria.kaas.library.e.KaasPrefs settings;
    private final com.solraria.kaas.library.c.VirtualKeyMapper mapper;
    private final VirtualKeyRepository virtualKeyRepository;
    private final EcuMessageRepository ecuMessageRepository;
    private final com.solraria.kaas.library.internal.SelectedVirtualKeyProvider selectedKeySource;
    private final KaasBleClient bleClient;
    /**
     * Written in the first stage of executeFlowable and read in the last one; it is only
     * overwritten when the Bluetooth name check passes, so a value from an earlier call on the
     * same instance can still be in place.
     */
    private VirtualKeyPrivate selectedVirtualKey;

    @Inject
    public GetVirtualKeys(
            com.solraria.kaas.library.d.Callable postExecutionThread,
            com.solraria.kaas.library.sync syncHelper,
            SecurityController securityController,
            com.solraria.kaas.library.e.KaasPrefs settings,
            com.solraria.kaas.library.c.VirtualKeyMapper mapper,
            VirtualKeyRepository virtualKeyRepository,
            EcuMessageRepository ecuMessageRepository,
            com.solraria.kaas.library.a.CloseSession logger,
            com.solraria.kaas.library.internal.SelectedVirtualKeyProvider selectedKeySource,
            KaasBleClient bleClient) {
        super(postExecutionThread, logger);
        this.securityController = securityController;
        this.settings = settings;
        this.mapper = mapper;
        this.virtualKeyRepository = virtualKeyRepository;
        this.ecuMessageRepository = ecuMessageRepository;
        this.selectedKeySource = selectedKeySource;
        this.bleClient = bleClient;
    }

    @Override
    protected final Flowable<List<VirtualKey>> executeFlowable(Object params) {
        // The flag is read when executeFlowable is called, so a closed session fails before any
        // repository or BLE work.
        if (!settings.getFlag(com.solraria.kaas.library.e.KaasPrefs.Key.SESSION_OPEN)) {
            return Flowable.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        // The selected key source may fail; an empty VirtualKeyPrivate is used instead so the flow continues.
        return selectedKeySource.getSelectedVirtualKey()
                .onErrorResumeNext(ex -> Single.just(new VirtualKeyPrivate()))
                .flatMap(selectedKey -> {
                    // Only a key whose Bluetooth name passes sync.reactivex is remembered for the
                    // disconnect step at the end of the chain.
                    if (sync.reactivex(selectedKey.getBluetoothName())) {
                        selectedVirtualKey = selectedKey;
                    }
                    // firstOrError takes only the first emission of the repository stream, so
                    // later updates are ignored and an empty stream ends the chain with
                    // NoSuchElementException.
                    return virtualKeyRepository.getVirtualKeys()
                            .firstOrError();
                })
                .flatMap(keys -> { // Getting the EcuMessages from all keys sharedDeviceIds
                    List<String> sharedDeviceIds = new ArrayList<>();
                    for (VirtualKeyPrivate key : keys) {
                        String sharedDeviceId = key.getSharedDeviceId();
                        // The contains check keeps the list distinct, e.g. keys with shared ids A,
                        // A, B give [A, B]; ids for which sync.Callable holds are left out.
                        if (!sharedDeviceIds.contains(sharedDeviceId) && !sync.Callable(sharedDeviceId)) {
                            sharedDeviceIds.add(sharedDeviceId);
                        }
                    }

                    // When sync.reactivex holds for the collected ids the keys pass straight on
                    // and no ECU request is made.
                    if (sync.reactivex(sharedDeviceIds)) {
                        return Single.just(keys);
                    } else {
                        // The ECU message result is dropped and replaced by the same key list, so
                        // this call only matters for its side effects and for an error, which
                        // fails the whole chain.
                        return ecuMessageRepository.getEcuMessages(sharedDeviceIds).map(ecuMessageJsonBodies -> keys);
                    }
                })
                .flattenAsFlowable(keys -> keys) // converting from Single<List<VirtualKeyPrivate>> to Flowable<VirtualKeyPrivate>
                .flatMap(new Function<VirtualKeyPrivate, Flowable<VirtualKeyPrivate>>() {
                    @Override
                    public Flowable<VirtualKeyPrivate> apply(VirtualKeyPrivate virtualKey) throws Exception {
                        // Settings are read again for every key; the stored value is the backend
                        // public key saved by OpenSession, with null as the default.
                        byte[] middlewarePublicBytes = Base64.decode(settings.getString(com.solraria.kaas.library.e.KaasPrefs.Key.MIDDLEWARE_PUBLIC, null), Base64.DEFAULT);
                        byte[] dataBytes = serializeVirtualKey(virtualKey);
                        byte[] signatureBytes = Base64.decode(virtualKey.getSignatureMiddleware(), Base64.DEFAULT);

                        // verifyData yields a Boolean; false becomes a SecurityException, and
                        // because it is raised inside flatMap it ends the whole Flowable, so one
                        // bad key means no list is emitted at all.
                        return securityController.verifyData(middlewarePublicBytes, dataBytes, signatureBytes)
                                .flatMap(result -> {
                                    if (result) {
                                        return Single.just(virtualKey);
                                    } else {
                                        return Single.error(new com.solraria.kaas.core.security.exception.SecurityException("Invalid virtual key signature"));
                                    }
                                })
                                .toFlowable();
                    }

                    private byte[] serializeVirtualKey(VirtualKeyPrivate virtualKey) {
                        // Key fields in the order they are signed, checked against the middleware public key.
                        List<byte[]> data = new ArrayList<>();
                        data.add(virtualKey.getId().getBytes());
                        // Numbers go through sync.Callable with a byte width: 4 for the serial
                        // number and both dates, 1 for the ECU message version and 4 for the
                        // action count.
                        data.add(sync.Callable((int) virtualKey.getSerialNumber(), 4));
                        // Dates are signed as whole seconds: millis divided by 1000 and cast to
                        // int, e.g. 1,500,000,000,999 ms gives 1,500,000,000.
                        data.add(sync.Callable((int) (virtualKey.getIntervalStartDate().getMillis() / 1000), 4));
                        data.add(sync.Callable((int) (virtualKey.getIntervalEndDate().getMillis() / 1000), 4));
                        data.add(virtualKey.getSharedDeviceId().getBytes());
                        data.add(virtualKey.getBluetoothName().getBytes());
                        data.add(Base64.decode(virtualKey.getSharedDevicePublicKey(), Base64.DEFAULT));
                        data.add(sync.Callable((int) virtualKey.getEcuMessageVersion(), 1));
                        // The online flag is signed as a single byte, 0x01 when set and 0x00
                        // otherwise.
                        if (virtualKey.isFlagClientDevicePublicKeyOnline()) {
                            data.add(new byte[]{0x01});
                        } else {
                            data.add(new byte[]{0x00});
                        }
                        data.add(virtualKey.getClientDeviceActionsAllowed().getBytes());
                        data.add(sync.Callable(virtualKey.getClientDeviceNumberOfActionsAllowed(), 4));

                        // "data" byte[] must be exactly as it was signed on the backend, as the signature is only valid against the same bytes.
                        // Also, there is no space between them in the data array.
                        int length = 0;
                        // Two passes over the same parts: the first sums lengths to size the
                        // array, the second copies each part at a running offset; parts of 3, 4
                        // and 2 bytes give a 9-byte array with offsets 0, 3 and 7. Both passes
                        // apply the same sync.reactivex test, so the size and the copied bytes
                        // agree.
                        for (byte[] current : data) {
                            if (sync.reactivex(current)) {
                                length += current.length;
                            }
                        }
                        byte[] serialized = new byte[length];
                        length = 0;
                        for (byte[] current : data) {
                            if (sync.reactivex(current)) {
                                System.arraycopy(current, 0, serialized, length, current.length);
                                length += current.length;
                            }
                        }
                        return serialized;
                    }
                })
                .toList()
                // The selected key source may fail again here; the keys are returned anyway, and a selected key
                // that is no more available disconnects its KaasDevice.
                .flatMap(keys -> selectedKeySource.getSelectedVirtualKey()
                        .map(__ -> keys)
                        .onErrorResumeNext(ex -> {
                            // Any other error type is swallowed too, with no disconnect, and the
                            // keys are still returned.
                            if (ex instanceof VirtualKeyException) {
                                Plop.w("Virtual key selected is no more available.");
                                if (sync.reactivex(selectedVirtualKey) && sync.reactivex(selectedVirtualKey.getBluetoothName())) {
                                    // The device is looked up by the Bluetooth name of the key
                                    // remembered in the first stage, not the one just requested.
                                    KaasDevice device = bleClient.getKaasDevice(selectedVirtualKey.getBluetoothName());
                                    if (sync.reactivex(device)) {
                                        Plop.w("KaaS SDK will be disconnected from KaaS Device as the selected key is no more available.");
                                        device.disconnect();
                                    }
                                }
                            }
                            return Single.just(keys);
                        }))
                .map(mapper::toVirtualKeys)
                .toFlowable();
    }

    @Override
    protected final String logTag() {
        return "GetVirtualKeys";
    }

}
