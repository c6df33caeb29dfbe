package com.solraria.kaas.core.security;

import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * Channel that carries the TLS session's bytes to and from the ECU.
 */
public interface TlsCommunication {

    Single<TlsWriteDataResponse> writeData(TlsWriteDataRequest request);

    Flowable<TlsDataContainer> dataReceived();
}
