package com.solraria.kaas.core.security.c.e;

import com.solraria.kaas.core.security.DesfireAuthenticationState;
import com.solraria.kaas.core.security.DesfireCommunication;

import io.reactivex.Single;

/**
 * MIFARE DESFire authentication with the access device: start and close.
 */
public interface setSharedDeviceId {

    Single<DesfireAuthenticationState> getEncodedCommand(byte[] appKey, byte[] appId, byte[] keyId,
                                                         DesfireCommunication communication);

    void getEncodedCommand();
}
