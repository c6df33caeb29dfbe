package com.solraria.kaas.core.security.e;

import com.solraria.kaas.core.security.CipheredDataContainer;
import com.solraria.kaas.core.security.TlsWriteDataResponse;

import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * The TLS session's channel to the ECU, as the session controller uses it.
 */
public interface setSharedDeviceId {

    Single<TlsWriteDataResponse> EcuCommandPrivate(byte[] dataToSendToTheEcu);

    Flowable<CipheredDataContainer> setSharedDeviceId();
}
