/*
 * Framing of the transfer service (and of the vehicle data service, which shares its segmentation).
 *
 * GATT: service 4b410201-0000-1000-8000-00805f9b34fb; the phone writes requests to characteristic
 * 4b410202-0000-1000-8000-00805f9b34fb, the device notifies responses and notifications on
 * 4b410203-0000-1000-8000-00805f9b34fb.
 *
 * Segmentation (SegProtocol): each message travels as [length: 2 bytes, big-endian][message], cut in
 * chunks of at most MTU - 3 bytes; the receiver joins chunks until it holds length bytes.
 *
 * Message: [kind][id][code][resource length][resource, UTF-8][content]
 *   kind  0x01 GET, 0x02 POST (phone -> device); 0x03 response, 0x04 notification (device -> phone)
 *   id    request id (0-255, chosen by the phone); a response repeats its request's id; 0 in notifications
 *   code  0 in requests; in responses and notifications a SegProtocolError code (0x00 = no error)
 * A response names the resource it answers; content is the rest of the message (empty for GET).
 * Resources used by the SDK: time/st, time/seed, se/set, se/get, se/msg_id; notifications se/get/N.
 */
package com.solraria.kaas.ble.internal.connection.rabbit;

import com.polidea.rxandroidble2.RxBleConnection;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Notification;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Request;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Response;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocol;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Requests on the device's named resources and the notifications it sends.
 */
public final class TransferService {

    public static final UUID SERVICE = UUID.fromString("4b410201-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_CHARACTERISTIC = UUID.fromString("4b410202-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_CHARACTERISTIC = UUID.fromString("4b410203-0000-1000-8000-00805f9b34fb");

    private final SegProtocol channel;
    private final PublishSubject<Response> incoming = PublishSubject.create();
    private final AtomicInteger nextId = new AtomicInteger();

    /**
     * @param notifications the characteristic's notifications, already set up on the connection
     */
    public TransferService(RxBleConnection connection, Observable<byte[]> notifications) {
        this.channel = new SegProtocol(connection, WRITE_CHARACTERISTIC);
        notifications.flatMapMaybe(channel::assemble).map(Response::decode).subscribe(incoming);
    }

    /**
     * Sends the request; emits the device's response, or a TimeoutException after the request's
     * timeout.
     */
    public Single<Response> send(Request request) {
        return Single.defer(() -> {
            int id = nextId.getAndIncrement() & 0xFF;
            return Observable.merge(
                            incoming.filter(response -> response.answers(id)),
                            channel.write(request.encode(id)).<Response>toObservable())
                    .firstOrError()
                    .timeout(request.getTimeout(), request.getTimeUnit());
        });
    }

    /**
     * The notifications selected by the given Notification, from now until the connection ends.
     */
    public Flowable<Response> observeResource(Notification notification) {
        return incoming.filter(notification::matches).toFlowable(BackpressureStrategy.BUFFER);
    }
}
