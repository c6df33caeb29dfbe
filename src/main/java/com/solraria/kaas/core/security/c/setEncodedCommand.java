package com.solraria.kaas.core.security.c;

import com.solraria.kaas.core.security.c.c.setSerialNumber;

import io.reactivex.Single;

/**
 * Key store of the client device's key material: prepares the vault, hands out the key pair
 * (creating and storing it on first use), reports the vault's state and resets it.
 */
public interface setEncodedCommand {

    Single<Boolean> setSharedDeviceId(boolean requiresHardwareKeystore);

    void setSharedDeviceId(int duration);

    Single<com.solraria.kaas.core.security.a.EcuCommandPrivate> getSharedDeviceId(boolean requiresHardwareKeystore);

    Single<setSerialNumber.getSharedDeviceId> getSharedDeviceId();

    void setSharedDeviceId();
}
