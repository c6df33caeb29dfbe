/*
 * Stores and retrieves the key material used by EcuCommandPrivate. A lookup reads a Base64 string
 * from a key-value store under one of two slots chosen by the hardware flag. An empty string means
 * a key pair is generated, wrapped by the hardware store and saved; otherwise the string is
 * decoded and unwrapped. Either way the result becomes a key-material object built from its two
 * parts. An optional delay, set for tests, postpones each lookup.
 */
package com.solraria.kaas.core.security.c;

import android.text.TextUtils;
import android.util.Base64;

import com.solraria.kaas.core.security.c.c.WrappedKey;
import com.solraria.kaas.core.security.c.c.setSerialNumber;
import com.solraria.kaas.core.security.core.SecurityCoreFlows;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

@SuppressWarnings("Duplicates")
public final class KeyMaterialRepository implements setEncodedCommand {
    private final setSerialNumber hardwareStore;
    private final com.solraria.kaas.core.security.c.a.setEncodedCommand keyValueStore;
    private final SecurityCoreFlows keyPairGenerator;
    /**
     * Seconds each lookup waits before continuing; 0 means no wait.
     */
    private int delaySeconds = 0;

    @Inject
    public KeyMaterialRepository(final setSerialNumber hardwareStore,
                                 final com.solraria.kaas.core.security.c.a.setEncodedCommand keyValueStore,
                                 final SecurityCoreFlows eccKeyPairGenerator) {
        this.hardwareStore = hardwareStore;
        this.keyValueStore = keyValueStore;
        this.keyPairGenerator = eccKeyPairGenerator;
    }

    @Override
    public Single<Boolean> setSharedDeviceId(boolean requiresHardwareKeystore) {
        // Runs on the computation scheduler; an exception from the hardware store becomes an
        // error, otherwise the result is always true.
        return Single.<Boolean>create(e -> {
            hardwareStore.getEncodedCommand(requiresHardwareKeystore);
            e.onSuccess(true);
        })
                .subscribeOn(Schedulers.computation());
    }

    @Override
    public void setSharedDeviceId(int duration) {
        this.delaySeconds = duration;
    }

    @Override
    public Single<com.solraria.kaas.core.security.a.EcuCommandPrivate> getSharedDeviceId(final boolean requiresHardwareKeystore) {
        final Single<WrappedKey> cryptoObjectSingle;
        // The flag picks one of two storage slots, so hardware and non-hardware keys are stored
        // and generated separately.
        final com.solraria.kaas.core.security.c.a.setEncodedCommand.getEncodedCommand storeKey =
                requiresHardwareKeystore
                        ? com.solraria.kaas.core.security.c.a.setEncodedCommand.getEncodedCommand.setSharedDeviceId :
                        com.solraria.kaas.core.security.c.a.setEncodedCommand.getEncodedCommand.setEncodedCommand;
        // Single.just reads the store when this method is called, before the delay and before
        // anyone subscribes.
        cryptoObjectSingle = Single.just(keyValueStore.EcuCommandPrivate(storeKey))
                .delay(delaySeconds, TimeUnit.SECONDS)
                .flatMap(keyString -> {
                    // TextUtils.isEmpty treats null and "" alike, so either one leads to key
                    // generation.
                    if (TextUtils.isEmpty(keyString)) {
                        // We don't have key yet, generate one
                        return keyPairGenerator
                                .generateKeypair().map(eccKeyPair ->
                                        new WrappedKey(eccKeyPair.getPrivateKey(), eccKeyPair.getPublicKey())
                                ).map(cryptoObject -> (WrappedKey) hardwareStore.wrap(cryptoObject, requiresHardwareKeystore))
                                .doOnSuccess(cryptoObject -> {
                                    // We have generated a key - store it
                                    String registeredKey = Base64.encodeToString(cryptoObject.getEncoded(), Base64.DEFAULT);
                                    // Saved only after wrapping succeeds, so a failed wrap leaves
                                    // the slot empty and the next lookup generates again.
                                    keyValueStore.setSharedDeviceId(storeKey, registeredKey);
                                });
                    }

                    // Restore key from base64 string
                    return Single.<WrappedKey>create(e -> {
                        // The bytes are decoded inside create, so a malformed Base64 string
                        // becomes an error of the returned Single.
                        byte[] keyBytes = Base64.decode(keyString, Base64.DEFAULT);
                        e.onSuccess(new WrappedKey(keyBytes));
                    })
                            .map(cryptoObject -> (WrappedKey) hardwareStore.unwrap(cryptoObject, requiresHardwareKeystore));
                });


        return cryptoObjectSingle.map(cryptoObject ->
                new com.solraria.kaas.core.security.a.EcuCommandPrivate(cryptoObject.getFirstPart(), cryptoObject.getSecondPart())
        );
    }

    @Override
    public Single<setSerialNumber.getSharedDeviceId> getSharedDeviceId() {
        // The state is read when this method is called, not when the Single is subscribed.
        return Single.just(hardwareStore.getSharedDeviceId());
    }

    @Override
    public void setSharedDeviceId() {
        keyValueStore.EcuCommandPrivate();
        hardwareStore.reset();
    }
}
