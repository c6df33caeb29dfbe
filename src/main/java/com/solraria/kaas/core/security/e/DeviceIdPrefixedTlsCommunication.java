/*
 * Wraps a TlsCommunication so that, when encoding is enabled, each outgoing payload gets a
 * one-byte device id prefix and each incoming payload that starts with that byte has it removed.
 * Outgoing bytes go through the optional prepend, then TlsWriteDataRequest::build, then
 * tlsCommunication.writeData. Incoming TlsDataContainer payloads go through the optional strip and
 * are wrapped in CipheredDataContainer. The prefix byte and the flag are set in the constructor
 * and shared by both directions.
 */
package com.solraria.kaas.core.security.e;

import com.solraria.kaas.core.security.CipheredDataContainer;
import com.solraria.kaas.core.security.TlsCommunication;
import com.solraria.kaas.core.security.TlsDataContainer;
import com.solraria.kaas.core.security.TlsWriteDataRequest;
import com.solraria.kaas.core.security.TlsWriteDataResponse;

import io.reactivex.Flowable;
import io.reactivex.Single;

public final class DeviceIdPrefixedTlsCommunication implements setSharedDeviceId {

    private final TlsCommunication tlsCommunication;
    private byte deviceIdPrefix;
    private boolean encodingEnabled;

    public DeviceIdPrefixedTlsCommunication(final TlsCommunication tlsCommunication, final boolean encodingEnabled, final byte deviceIdPrefix) {
        this.tlsCommunication = tlsCommunication;
        this.deviceIdPrefix = deviceIdPrefix;
        this.encodingEnabled = encodingEnabled;
    }

    @Override
    public final Single<TlsWriteDataResponse> EcuCommandPrivate(final byte[] dataToSendToTheEcu) {
        return Single.just(dataToSendToTheEcu)
                .map(dataToSendToTheEcu2 -> encodingEnabled ? prependByte(dataToSendToTheEcu2, deviceIdPrefix) : dataToSendToTheEcu2)
                .map(TlsWriteDataRequest::build)
                .flatMap(tlsCommunication::writeData);
    }

    @Override
    public final Flowable<CipheredDataContainer> setSharedDeviceId() {
        return tlsCommunication
                .dataReceived()
                .map(TlsDataContainer::getPayload)
                .map(dataReceivedFromTheEcu -> encodingEnabled && firstByteMatches(deviceIdPrefix, dataReceivedFromTheEcu) ? stripFirstByte(dataReceivedFromTheEcu) : dataReceivedFromTheEcu)
                .map(CipheredDataContainer::new);
    }

    private static byte[] prependByte(final byte[] originalArray, final byte byteToPrepend) {
        // The new array is one longer than the input. Slot 0 holds the prefix and the input is
        // copied from index 1.
        final byte[] newArray = new byte[originalArray.length + 1];
        newArray[0] = byteToPrepend;
        System.arraycopy(originalArray, 0, newArray, 1, originalArray.length);

        return newArray;
    }

    private static byte[] stripFirstByte(final byte[] originalArray) {
        // The result has length - 1 elements. The callers reach this only after index 0 was read,
        // so the input has at least one byte.
        final byte[] newArray = new byte[originalArray.length - 1];
        System.arraycopy(originalArray, 1, newArray, 0, originalArray.length - 1);
        return newArray;
    }

    private static boolean firstByteMatches(final byte byteToCheckFor, final byte[] arrayToCheckFor) {
        return arrayToCheckFor[0] == byteToCheckFor;
    }
}
