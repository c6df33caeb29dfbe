package com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot;

import com.polidea.rxandroidble2.RxBleConnection;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

/**
 * Segmentation of whole messages over one write/notify characteristic (framing in TransferService):
 * a message travels as [length: 2 bytes, big-endian][message], cut in chunks of at most MTU - 3
 * bytes. Writes go out as one RxAndroidBle long write, so the chunks of two messages never
 * interleave; notified chunks are joined until the length is reached. One instance per connection
 * and characteristic.
 */
public final class SegProtocol {

    private final RxBleConnection connection;
    private final UUID characteristic;
    private ByteArrayOutputStream pending;
    private int expected;

    public SegProtocol(RxBleConnection connection, UUID characteristic) {
        this.connection = connection;
        this.characteristic = characteristic;
    }

    public Completable write(byte[] message) {
        byte[] frame = new byte[message.length + 2];
        frame[0] = (byte) (message.length >> 8);
        frame[1] = (byte) message.length;
        System.arraycopy(message, 0, frame, 2, message.length);
        return connection.createNewLongWriteBuilder()
                .setCharacteristicUuid(characteristic)
                .setBytes(frame)
                .build()
                .ignoreElements();
    }

    /**
     * Takes the next notified chunk; emits the message it completes, if any.
     */
    public synchronized Maybe<byte[]> assemble(byte[] chunk) {
        int offset = 0;
        if (pending == null) {
            expected = ((chunk[0] & 0xFF) << 8) | (chunk[1] & 0xFF);
            pending = new ByteArrayOutputStream(expected);
            offset = 2;
        }
        pending.write(chunk, offset, chunk.length - offset);
        if (pending.size() < expected) {
            return Maybe.empty();
        }
        byte[] message = pending.toByteArray();
        pending = null;
        return Maybe.just(message);
    }
}
