/*
 * Stand-in (stubs/, test sources only): the radio between the phone and a Car under Robolectric,
 * used by the host side (tests; later the app's start) after it powers the adapter.
 *
 * Robolectric 4.18's Bluetooth shadows keep a GATT client and a GATT server apart:
 * - a BluetoothGatt made by connectGatt neither connects nor has services until the host calls
 *   ShadowBluetoothGatt.notifyConnection and addDiscoverableService (done by the device's
 *   BluetoothGattConnectionInterceptor below, with ShadowBluetoothGattServer.notifyConnection on the
 *   car's side; both register in their BluetoothConnectionManager);
 * - ShadowBluetoothGatt.writeCharacteristic only records the bytes and acknowledges them with
 *   onCharacteristicWrite: the server's BluetoothGattServerCallback never hears of the write;
 *   requestMtu and disconnect stay on the client side too;
 * - BluetoothGattServer.notifyCharacteristicChanged has no shadow: it reaches the framework's
 *   IBluetoothGatt proxy, which only serves advertising, returns an error and reaches no client.
 * The two shadows here (LinkedGatt, LinkedGattServer: add them to @Config(shadows = ...)) carry
 * those calls across: a client's write, MTU request and disconnect reach the car's server callback
 * (ShadowBluetoothGattServer.notifyOnCharacteristicWriteRequest, onMtuChanged, notifyDisconnection)
 * on the radio's own thread, in order; the car's notification reaches the client's
 * BluetoothGattCallback.onCharacteristicChanged with the value set on the characteristic, as the
 * framework delivers it. putInRange(car) turns the car's advertisement into a ScanResult
 * (ShadowBluetoothLeScanner.addScanResult) that a scan started afterwards finds.
 */
package com.solraria.kaas.stubs.car;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothStatusCodes;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothGattServer;

public final class CarRange {

    /** The phone as the car's server sees it. */
    static final String PHONE_ADDRESS = "02:00:00:00:00:01";

    private static final Map<String, Car> cars = new ConcurrentHashMap<>();
    private static final Map<String, BluetoothGatt> clients = new ConcurrentHashMap<>();
    private static final AtomicInteger requestIds = new AtomicInteger();
    private static ExecutorService radio = Executors.newSingleThreadExecutor();

    private CarRange() {
    }

    /** The started car becomes visible to scans started from now on, and connectable. */
    public static void putInRange(Context context, Car car) {
        BluetoothAdapter adapter = context.getSystemService(BluetoothManager.class).getAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(car.getAddress());
        BluetoothDevice phone = adapter.getRemoteDevice(PHONE_ADDRESS);
        cars.put(car.getAddress(), car);
        shadowOf(device).setName(car.getBluetoothName());
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            ShadowBluetoothGatt client = shadowOf(gatt);
            for (BluetoothGattService service : car.getServer().getServices()) {
                client.addDiscoverableService(service);
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    client.allowCharacteristicNotification(characteristic);
                }
            }
            clients.put(car.getAddress(), gatt);
            client.notifyConnection(car.getAddress());
            radio.execute(() -> server(car).notifyConnection(phone));
        });
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(
                new ScanResult(device, ScanRecord.parseFromBytes(advertisement(car)), -50, System.nanoTime()));
    }

    /** The car leaves: a connected phone is disconnected, and scans and connections no longer reach it. */
    public static void takeOutOfRange(Context context, Car car) throws ReflectiveOperationException {
        BluetoothAdapter adapter = context.getSystemService(BluetoothManager.class).getAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(car.getAddress());
        cars.remove(car.getAddress());
        shadowOf(device).setGattConnectionInterceptor(gatt -> { });
        java.lang.reflect.Field results = org.robolectric.shadows.ShadowBluetoothLeScanner.class.getDeclaredField("scanResults");
        results.setAccessible(true);
        ((java.util.Set<ScanResult>) results.get(shadowOf(adapter.getBluetoothLeScanner())))
                .removeIf(result -> result.getDevice().getAddress().equals(car.getAddress()));
        BluetoothGatt client = clients.remove(car.getAddress());
        if (client != null) {
            shadowOf(client).notifyDisconnection(car.getAddress());
            radio.execute(() -> server(car).notifyDisconnection(adapter.getRemoteDevice(PHONE_ADDRESS)));
        }
    }

    /** Flags, and the complete local name when the advertisement includes the device name. */
    private static byte[] advertisement(Car car) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.writeBytes(new byte[]{0x02, 0x01, 0x06});
        if (car.getAdvertisement().getIncludeDeviceName()) {
            byte[] name = car.getBluetoothName().getBytes(StandardCharsets.UTF_8);
            bytes.write(name.length + 1);
            bytes.write(0x09);
            bytes.writeBytes(name);
        }
        return bytes.toByteArray();
    }

    private static ShadowBluetoothGattServer server(Car car) {
        return Shadow.extract(car.getServer());
    }

    /** Client side: writes, MTU requests and disconnects also reach the car. */
    @Implements(BluetoothGatt.class)
    public static class LinkedGatt extends ShadowBluetoothGatt {

        @RealObject
        private BluetoothGatt gatt;

        @Implementation
        @Override
        protected boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            boolean written = super.writeCharacteristic(characteristic);
            Car car = cars.get(gatt.getDevice().getAddress());
            if (written && car != null) {
                BluetoothDevice phone = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(PHONE_ADDRESS);
                radio.execute(() -> server(car).notifyOnCharacteristicWriteRequest(phone, requestIds.incrementAndGet(),
                        characteristic, false, true, 0, value));
            }
            return written;
        }

        @Implementation
        @Override
        protected boolean requestMtu(int mtu) {
            boolean requested = super.requestMtu(mtu);
            Car car = cars.get(gatt.getDevice().getAddress());
            if (requested && car != null) {
                BluetoothDevice phone = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(PHONE_ADDRESS);
                radio.execute(() -> server(car).getGattServerCallback().onMtuChanged(phone, mtu));
            }
            return requested;
        }

        @Implementation
        @Override
        protected void disconnect() {
            super.disconnect();
            Car car = cars.get(gatt.getDevice().getAddress());
            if (car != null && clients.remove(car.getAddress(), gatt)) {
                BluetoothDevice phone = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(PHONE_ADDRESS);
                radio.execute(() -> server(car).notifyDisconnection(phone));
            }
        }

        @Resetter
        public static void reset() {
            cars.clear();
            clients.clear();
            radio.shutdownNow();
            radio = Executors.newSingleThreadExecutor();
        }
    }

    /** Car side: notifications reach the connected client. */
    @Implements(BluetoothGattServer.class)
    public static class LinkedGattServer extends ShadowBluetoothGattServer {

        @RealObject
        private BluetoothGattServer server;

        @Implementation(minSdk = Build.VERSION_CODES.TIRAMISU)
        protected int notifyCharacteristicChanged(BluetoothDevice device, BluetoothGattCharacteristic characteristic,
                                                  boolean confirm, byte[] value) {
            for (Car car : cars.values()) {
                BluetoothGatt gatt = clients.get(car.getAddress());
                if (car.getServer() == server && gatt != null) {
                    characteristic.setValue(value);
                    shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic, value);
                    return BluetoothStatusCodes.SUCCESS;
                }
            }
            return BluetoothStatusCodes.ERROR_DEVICE_NOT_CONNECTED;
        }
    }
}
