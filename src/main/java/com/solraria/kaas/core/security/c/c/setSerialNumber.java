package com.solraria.kaas.core.security.c.c;

import com.solraria.kaas.core.security.exception.CorruptedKeystoreException;

/**
 * Vault of the device keystore: it creates its key pairs, wraps and unwraps local keys with them,
 * checks their state and resets them.
 */
public interface setSerialNumber {

    /**
     * State of the vault's keys.
     */
    enum getSharedDeviceId {
        VALID,
        CORRUPTED
    }

    /**
     * Makes sure the vault's key pairs exist; the OS-authenticated one only when asked for.
     */
    void getEncodedCommand(boolean forceAuthentication);

    getSharedDeviceId getSharedDeviceId();

    LocalKey wrap(LocalKey keyToWrap, boolean useOsAuth);

    LocalKey unwrap(LocalKey keyToUnwrap, boolean useOsAuth) throws CorruptedKeystoreException;

    void reset();
}
