package com.solraria.kaas.core.security;

import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * Channel that carries the DESFire authentication's bytes to and from the access device.
 */
public interface DesfireCommunication {

    Single<DesfireWriteDataResponse> writeData(DesfireWriteDataRequest request);

    Flowable<DesfireDataContainer> dataReceived();
}
