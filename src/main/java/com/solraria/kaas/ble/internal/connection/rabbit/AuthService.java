package com.solraria.kaas.ble.internal.connection.rabbit;

import com.polidea.rxandroidble2.RxBleConnection;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;

import java.util.UUID;

/**
 * Raw bytes both ways for the security session: each send() is one write, each received item one
 * notification (a frame must fit MTU - 3 bytes). GATT: service
 * 4b410101-0000-1000-8000-00805f9b34fb; the phone writes characteristic
 * 4b410102-0000-1000-8000-00805f9b34fb, the device notifies 4b410103-0000-1000-8000-00805f9b34fb.
 */
public final class AuthService {

    public static final UUID SERVICE = UUID.fromString("4b410101-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_CHARACTERISTIC = UUID.fromString("4b410102-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_CHARACTERISTIC = UUID.fromString("4b410103-0000-1000-8000-00805f9b34fb");

    private final RxBleConnection connection;
    private final PublishSubject<byte[]> incoming = PublishSubject.create();

    /**
     * @param notifications the characteristic's notifications, already set up on the connection
     */
    public AuthService(RxBleConnection connection, Observable<byte[]> notifications) {
        this.connection = connection;
        notifications.subscribe(incoming);
    }

    /**
     * Writes the bytes; emits them once the device acknowledged the write.
     */
    public Single<byte[]> send(byte[] data) {
        return connection.writeCharacteristic(WRITE_CHARACTERISTIC, data);
    }

    /**
     * The bytes the device sends from now until the connection ends.
     */
    public Flowable<byte[]> receive() {
        return incoming.toFlowable(BackpressureStrategy.BUFFER);
    }
}
