package com.solraria.kaas.ble.internal.connection.rabbit;

import android.util.SparseArray;

import com.polidea.rxandroidble2.RxBleConnection;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocol;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.GetVehicleDataRequest;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.SubscribeVehicleDataRequest;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.DiscoverVehicleDataResponse;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.VehicleDataItemResponse;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.VehicleDataResponse;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Vehicle data items: which the vehicle has, their values, and their changes.
 * <p>
 * GATT: service 4b410301-0000-1000-8000-00805f9b34fb, characteristics
 * 4b410302-0000-1000-8000-00805f9b34fb (phone writes) and 4b410303-0000-1000-8000-00805f9b34fb
 * (vehicle notifies), segmented as on the transfer service.
 * Messages (numbers big-endian):
 * <pre>
 * phone:   0x01 discover       [0x01]
 *          0x02 get            [0x02][request code][n][n item ids, uint32]
 *          0x03 subscribe      [0x03][n][n times: item id uint32, flags (bit0 on change, bit1 period,
 *                              bit2 low, bit3 high), period uint32, low float32, high float32]
 * vehicle: 0x81 item ids       [0x81][n][n item ids, uint32]
 *          0x82 values         [0x82][request code][n][n readings]
 *          0x83 changed values [0x83][0][n][n readings]
 * reading: [item id uint32][error][time in s uint32, 0 = none][unit length][unit UTF-8][type][value]
 *          type 0 none, 1 int32, 2 int64, 3 float32, 4 boolean (1 byte), 5 string (length byte +
 *          UTF-8), 6 float list (count byte + float32 each)
 * </pre>
 */
public final class VehicleDataService {

    public static final UUID SERVICE = UUID.fromString("4b410301-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_CHARACTERISTIC = UUID.fromString("4b410302-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_CHARACTERISTIC = UUID.fromString("4b410303-0000-1000-8000-00805f9b34fb");

    private static final long TIMEOUT_SECONDS = 5;

    private final SegProtocol channel;
    private final PublishSubject<byte[]> incoming = PublishSubject.create();

    /**
     * @param notifications the characteristic's notifications, already set up on the connection
     */
    public VehicleDataService(RxBleConnection connection, Observable<byte[]> notifications) {
        this.channel = new SegProtocol(connection, WRITE_CHARACTERISTIC);
        notifications.flatMapMaybe(channel::assemble).subscribe(incoming);
    }

    public Single<DiscoverVehicleDataResponse> discoverVehicleData() {
        return answer(incoming.filter(message -> (message[0] & 0xFF) == 0x81), new byte[]{0x01})
                .map(message -> {
                    ByteBuffer buffer = ByteBuffer.wrap(message, 1, message.length - 1);
                    int count = buffer.get() & 0xFF;
                    List<Long> items = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        items.add(buffer.getInt() & 0xFFFFFFFFL);
                    }
                    return new DiscoverVehicleDataResponse(items);
                });
    }

    public Single<VehicleDataResponse> requestVehicleData(GetVehicleDataRequest request) {
        return answer(incoming.filter(message -> (message[0] & 0xFF) == 0x82
                && message[1] == (byte) request.getRequestCode()), request.encode())
                .map(VehicleDataService::readings);
    }

    /**
     * Subscribes as requested (a null request only listens) and emits the changes the vehicle
     * sends until the connection ends.
     */
    public Flowable<VehicleDataResponse> vehicleDataReceived(SubscribeVehicleDataRequest request) {
        Completable subscribe = request == null ? Completable.complete() : channel.write(request.encode());
        return Observable.merge(
                        incoming.filter(message -> (message[0] & 0xFF) == 0x83).map(VehicleDataService::readings),
                        subscribe.<VehicleDataResponse>toObservable())
                .toFlowable(BackpressureStrategy.BUFFER);
    }

    private Single<byte[]> answer(Observable<byte[]> answers, byte[] message) {
        return Observable.merge(answers, channel.write(message).<byte[]>toObservable())
                .firstOrError()
                .timeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }

    private static VehicleDataResponse readings(byte[] message) {
        ByteBuffer buffer = ByteBuffer.wrap(message, 2, message.length - 2);
        int count = buffer.get() & 0xFF;
        SparseArray<List<VehicleDataItemResponse>> items = new SparseArray<>();
        for (int i = 0; i < count; i++) {
            int id = buffer.getInt();
            int error = buffer.get() & 0xFF;
            long time = buffer.getInt() & 0xFFFFFFFFL;
            String unit = string(buffer);
            List<VehicleDataItemResponse> readings = items.get(id);
            if (readings == null) {
                readings = new ArrayList<>();
                items.put(id, readings);
            }
            readings.add(new VehicleDataItemResponse(error, value(buffer), time == 0 ? null : time,
                    unit.isEmpty() ? null : unit));
        }
        return new VehicleDataResponse(items);
    }

    private static Object value(ByteBuffer buffer) {
        switch (buffer.get()) {
            case 1:
                return buffer.getInt();
            case 2:
                return buffer.getLong();
            case 3:
                return buffer.getFloat();
            case 4:
                return buffer.get() != 0;
            case 5:
                return string(buffer);
            case 6:
                int count = buffer.get() & 0xFF;
                List<Float> values = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    values.add(buffer.getFloat());
                }
                return values;
            default:
                return null;
        }
    }

    private static String string(ByteBuffer buffer) {
        byte[] bytes = new byte[buffer.get() & 0xFF];
        buffer.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
