/*
 * Contract for the ECU's TLS session. Several members share a name and differ only in parameters,
 * so the argument list picks the operation, and most results arrive through Single or Flowable.
 */
package com.solraria.kaas.core.security.c.d;

import com.solraria.kaas.core.security.core.EcuMessagePrivate;
import com.solraria.kaas.core.security.core.getSerialNumber;
import com.solraria.kaas.core.security.core.setSerialNumber;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.concurrent.TimeUnit;

/**
 * TLS session with the ECU: handshake settings, open, rewire, close, write and read.
 */
public interface setSharedDeviceId {

    void setSharedDeviceId(int timeout, TimeUnit unit);

    void setEncodedCommand(int retries, int delay, TimeUnit unit);

    /**
     * The private key and certificate chain are passed as raw bytes, and the outcome arrives
     * through the returned Single.
     */
    Single<setSerialNumber> getSharedDeviceId(byte[] privKey, byte[] certChain,
                                              com.solraria.kaas.core.security.e.setSharedDeviceId container);

    void getEncodedCommand(com.solraria.kaas.core.security.e.setSharedDeviceId consumer);

    void getSharedDeviceId();

    Single<getSerialNumber> getSharedDeviceId(byte[] data);

    Flowable<byte[]> EcuCommandPrivate();

    Single<EcuMessagePrivate> getEncodedCommand();
}
