/*
 * Stand-in (stubs/, test sources only): the car, a BLE peripheral written with Android's peripheral
 * API (BluetoothGattServer, BluetoothLeAdvertiser). It advertises its Bluetooth name and serves the
 * GATT profile com.solraria.kaas.ble talks to (UUIDs and framing: the tops of AuthService,
 * TransferService and VehicleDataService). Under Robolectric, CarRange carries the radio between it
 * and the phone. Everything it answers comes from what it is sent and what it keeps:
 *
 * Transfer resources (SegProtocolError codes: 0 ok, 1 bad request, 2 not found, 3 method not allowed)
 *   GET  time/st     1 byte: 0x00 clock synchronised, 0x01 synchronisation needed (until an RTC message)
 *   GET  time/seed   16 fresh random bytes; the car remembers the last seed
 *   POST se/set      one ECU message for this car's sharedDeviceId, UTF-8 JSON: a key's message as in
 *                    the README's "Stand-in contracts", kept by serialNumber; or the backend's RTC sync message ("seed", the
 *                    Base64 of the car's last seed, and "serverTime"), which synchronises the clock.
 *   GET  se/msg_id   the latest serialNumber kept, uint32 (0 when none)
 *   GET  se/get[/N]  the oldest ECU command queued for the phone, dequeued (2 when none is queued)
 *   notification se/get/N when a command is queued, N = commands queued (at most 9)
 * ECU commands queued for the phone: one per command run on the auth session, UTF-8 JSON
 *   {"sharedDeviceId", "virtualKeyId", "serialNumber", "command", "time"}.
 * Auth channel: the peer side of the session stand-in in the README's "Stand-in contracts"; on a RABBIT car every frame
 *   both ways starts with the key's slot byte, as the phone's slot-prefixed communication sends it.
 *   OPEN [0x01]+client key is answered [0x01, 0x00] when the latest kept ECU message with that clientDevicePublicKey is not
 *   revoked, else [0x01, 0x01]; DATA [0x02, command, ...] is answered [0x02, command, 0x00, 0x90] when
 *   the key's actionsAllowed (hex bits) allow the command, else [0x02, command, 0x00, 0x00, 0xFF]
 *   (byte 3 of the reply is the error code, 0xFF: unknown);
 *   CLOSE [0x03] ends the session. Command bytes and the action bit each needs: COMMAND_ACTIONS.
 * Vehicle data (RABBIT only): items with the values the host sets (setVehicleData); discover, get,
 *   and subscriptions: a subscribed item is sent when set to a new value (on change) or to a value
 *   past its low/high threshold.
 */
package com.solraria.kaas.stubs.car;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.UUID;

public final class Car {

    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    static final UUID AUTH = UUID.fromString("4b410101-0000-1000-8000-00805f9b34fb");
    static final UUID TRANSFER = UUID.fromString("4b410201-0000-1000-8000-00805f9b34fb");
    static final UUID VEHICLE_DATA = UUID.fromString("4b410301-0000-1000-8000-00805f9b34fb");

    /**
     * Command byte (the library's Command values) -> action bits of clientDeviceActionsAllowed it
     * needs (the backend's: 0x01 lock/unlock, 0x02 enable start, 0x04 remote start, 0x08 trunk
     * release, 0x20 panic).
     */
    static final Map<Integer, Integer> COMMAND_ACTIONS = Map.of(
            0x01, 0x01,  // LOCK
            0x02, 0x01,  // UNLOCK
            0x03, 0x02,  // DISABLE_IMMOBILIZER
            0x04, 0x03,  // UNLOCK_AND_DISABLE_IMMOBILIZER
            0x05, 0x04,  // START_REMOTE_ENGINE
            0x06, 0x04,  // STOP_REMOTE_ENGINE
            0x07, 0x08,  // RELEASE_TRUNK
            0x08, 0x20,  // START_PANIC
            0x09, 0x20); // STOP_PANIC

    private final Context context;
    private final String address;
    private final String bluetoothName;
    private final String sharedDeviceId;
    private final boolean vehicleData;
    private final SecureRandom random = new SecureRandom();
    private final AdvertiseData advertisement = new AdvertiseData.Builder().setIncludeDeviceName(true).build();

    private BluetoothGattServer server;
    private BluetoothDevice phone;
    private int mtu = 23;
    private final Map<UUID, ByteArrayOutputStream> pending = new HashMap<>();
    private final Map<UUID, Integer> expected = new HashMap<>();

    private boolean clockSynchronised;
    private byte[] lastSeed;
    private final TreeMap<Long, JsonObject> ecuMessages = new TreeMap<>();
    private final ArrayDeque<byte[]> ecuCommands = new ArrayDeque<>();
    private JsonObject session;
    private byte slot;
    private final Map<Integer, Object[]> items = new LinkedHashMap<>();
    private final Map<Integer, ByteBuffer> subscriptions = new HashMap<>();

    /**
     * @param moduleType the seed's moduleType: RABBIT cars also serve vehicle data
     */
    public Car(Context context, String address, String bluetoothName, String sharedDeviceId, String moduleType) {
        this.context = context;
        this.address = address;
        this.bluetoothName = bluetoothName;
        this.sharedDeviceId = sharedDeviceId;
        this.vehicleData = "RABBIT".equals(moduleType);
    }

    public String getAddress() {
        return address;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    BluetoothGattServer getServer() {
        return server;
    }

    /** Opens the GATT server and advertises the car's name. */
    public void start() {
        BluetoothManager manager = context.getSystemService(BluetoothManager.class);
        server = manager.openGattServer(context, callback);
        server.addService(service(AUTH));
        server.addService(service(TRANSFER));
        if (vehicleData) {
            server.addService(service(VEHICLE_DATA));
        }
        manager.getAdapter().getBluetoothLeAdvertiser().startAdvertising(
                new AdvertiseSettings.Builder().setConnectable(true).build(), advertisement, new AdvertiseCallback() {
                });
    }

    /** What the car advertises; the device name it includes is the car's Bluetooth name. */
    AdvertiseData getAdvertisement() {
        return advertisement;
    }

    /** Keeps an item's value (now as its time) and sends it to a subscription that asks for it. */
    public synchronized void setVehicleData(int item, Object value, String unit) {
        Object[] previous = items.put(item, new Object[]{value, unit, System.currentTimeMillis() / 1000});
        ByteBuffer options = subscriptions.get(item);
        if (options == null) {
            return;
        }
        int flags = options.get(0);
        float number = value instanceof Number ? ((Number) value).floatValue() : Float.NaN;
        boolean changed = (flags & 1) != 0 && (previous == null || !Objects.equals(previous[0], value));
        boolean low = (flags & 4) != 0 && number < options.getFloat(5);
        boolean high = (flags & 8) != 0 && number > options.getFloat(9);
        if (changed || low || high) {
            ByteBuffer message = ByteBuffer.allocate(512).put((byte) 0x83).put((byte) 0).put((byte) 1);
            reading(message, item);
            notifySegmented(VEHICLE_DATA, Arrays.copyOf(message.array(), message.position()));
        }
    }

    private static BluetoothGattService service(UUID uuid) {
        BluetoothGattService service = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(sibling(uuid, 2),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(sibling(uuid, 3),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        return service;
    }

    /** Characteristic n of a service: its UUID with the last byte of the first group set to n. */
    private static UUID sibling(UUID service, int n) {
        return new UUID((service.getMostSignificantBits() & ~0xFF00000000L) | ((long) n << 32),
                service.getLeastSignificantBits());
    }

    private final BluetoothGattServerCallback callback = new BluetoothGattServerCallback() {
        @Override
        public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
            synchronized (Car.this) {
                phone = newState == BluetoothGatt.STATE_CONNECTED ? device : null;
                session = null;
                pending.clear();
                subscriptions.clear();
                mtu = 23;
            }
        }

        @Override
        public void onMtuChanged(BluetoothDevice device, int newMtu) {
            mtu = newMtu;
        }

        @Override
        public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId, BluetoothGattCharacteristic characteristic,
                                                 boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
            if (responseNeeded) {
                server.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, value);
            }
            UUID service = characteristic.getService().getUuid();
            synchronized (Car.this) {
                if (service.equals(AUTH)) {
                    if (vehicleData) {
                        slot = value[0];
                        value = Arrays.copyOfRange(value, 1, value.length);
                    }
                    onAuth(value);
                    return;
                }
                byte[] message = assemble(service, value);
                if (message != null && service.equals(TRANSFER)) {
                    onTransfer(message);
                } else if (message != null) {
                    onVehicleData(message);
                }
            }
        }

        @Override
        public void onDescriptorWriteRequest(BluetoothDevice device, int requestId, BluetoothGattDescriptor descriptor,
                                             boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
            if (responseNeeded) {
                server.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, value);
            }
        }
    };

    /** Joins written chunks ([length: 2 bytes][message], see SegProtocol) into a message. */
    private byte[] assemble(UUID service, byte[] chunk) {
        ByteArrayOutputStream buffer = pending.get(service);
        int offset = 0;
        if (buffer == null) {
            expected.put(service, ((chunk[0] & 0xFF) << 8) | (chunk[1] & 0xFF));
            buffer = new ByteArrayOutputStream();
            pending.put(service, buffer);
            offset = 2;
        }
        buffer.write(chunk, offset, chunk.length - offset);
        if (buffer.size() < expected.get(service)) {
            return null;
        }
        pending.remove(service);
        return buffer.toByteArray();
    }

    private void onTransfer(byte[] message) {
        boolean get = message[0] == 0x01;
        int id = message[1] & 0xFF;
        int nameLength = message[3] & 0xFF;
        String resource = new String(message, 4, nameLength, StandardCharsets.UTF_8);
        byte[] content = Arrays.copyOfRange(message, 4 + nameLength, message.length);
        if (!resource.matches("time/st|time/seed|se/set|se/msg_id|se/get(/[0-9]+)?")) {
            transfer(0x03, id, 0x02, resource, new byte[0]);
        } else if (get == resource.equals("se/set")) {
            transfer(0x03, id, 0x03, resource, new byte[0]);
        } else if (resource.equals("time/st")) {
            transfer(0x03, id, 0, resource, new byte[]{(byte) (clockSynchronised ? 0x00 : 0x01)});
        } else if (resource.equals("time/seed")) {
            lastSeed = new byte[16];
            random.nextBytes(lastSeed);
            transfer(0x03, id, 0, resource, lastSeed);
        } else if (resource.equals("se/set")) {
            transfer(0x03, id, keep(content) ? 0 : 0x01, resource, new byte[0]);
        } else if (resource.equals("se/msg_id")) {
            long latest = ecuMessages.isEmpty() ? 0 : ecuMessages.lastKey();
            transfer(0x03, id, 0, resource, ByteBuffer.allocate(4).putInt((int) latest).array());
        } else if (ecuCommands.isEmpty()) {
            transfer(0x03, id, 0x02, resource, new byte[0]);
        } else {
            transfer(0x03, id, 0, resource, ecuCommands.poll());
        }
    }

    /** Keeps a key's ECU message of this car, or synchronises the clock with an RTC sync message. */
    private boolean keep(byte[] content) {
        JsonObject message;
        try {
            message = JsonParser.parseString(new String(content, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return false;
        }
        if (!sharedDeviceId.equals(text(message, "sharedDeviceId"))) {
            return false;
        }
        if (message.has("serverTime")) {
            boolean answersSeed = lastSeed != null && Base64.getEncoder().encodeToString(lastSeed).equals(text(message, "seed"));
            clockSynchronised |= answersSeed;
            return answersSeed;
        }
        if (!message.has("serialNumber")) {
            return false;
        }
        ecuMessages.put(message.get("serialNumber").getAsLong(), message);
        return true;
    }

    private void onAuth(byte[] frame) {
        if (frame[0] == 0x01) {
            String clientKey = Base64.getEncoder().encodeToString(Arrays.copyOfRange(frame, 1, frame.length));
            session = null;
            for (JsonObject message : ecuMessages.descendingMap().values()) {
                if (clientKey.equals(text(message, "clientDevicePublicKey"))) {
                    session = message.has("revoked") && message.get("revoked").getAsBoolean() ? null : message;
                    break;
                }
            }
            notifyRaw(new byte[]{0x01, (byte) (session != null ? 0x00 : 0x01)});
        } else if (frame[0] == 0x02 && frame.length > 1) {
            int command = frame[1] & 0xFF;
            Integer needed = COMMAND_ACTIONS.get(command);
            String actions = session == null ? null : text(session, "actionsAllowed");
            boolean allowed = actions != null && needed != null && (Integer.parseInt(actions, 16) & needed) == needed;
            notifyRaw(allowed ? new byte[]{0x02, (byte) command, 0x00, (byte) 0x90}
                    : new byte[]{0x02, (byte) command, 0x00, 0x00, (byte) 0xFF});
            if (allowed) {
                queueEcuCommand(command);
            }
        } else if (frame[0] == 0x03) {
            session = null;
        }
    }

    private void queueEcuCommand(int command) {
        JsonObject record = new JsonObject();
        record.addProperty("sharedDeviceId", sharedDeviceId);
        record.addProperty("virtualKeyId", text(session, "virtualKeyId"));
        record.addProperty("serialNumber", session.get("serialNumber").getAsLong());
        record.addProperty("command", command);
        record.addProperty("time", System.currentTimeMillis() / 1000);
        ecuCommands.add(record.toString().getBytes(StandardCharsets.UTF_8));
        transfer(0x04, 0, 0, "se/get/" + Math.min(ecuCommands.size(), 9), new byte[0]);
    }

    private void onVehicleData(byte[] message) {
        ByteBuffer in = ByteBuffer.wrap(message);
        ByteBuffer out = ByteBuffer.allocate(4096);
        int kind = in.get();
        if (kind == 0x01) {
            out.put((byte) 0x81).put((byte) items.size());
            items.keySet().forEach(out::putInt);
        } else if (kind == 0x02) {
            out.put((byte) 0x82).put(in.get());
            int count = in.get() & 0xFF;
            out.put((byte) count);
            for (int i = 0; i < count; i++) {
                reading(out, in.getInt());
            }
        } else if (kind == 0x03) {
            int count = in.get() & 0xFF;
            for (int i = 0; i < count; i++) {
                int item = in.getInt();
                byte[] options = new byte[13];
                in.get(options);
                subscriptions.put(item, ByteBuffer.wrap(options));
            }
            return;
        }
        notifySegmented(VEHICLE_DATA, Arrays.copyOf(out.array(), out.position()));
    }

    /** [item id][error][time s][unit length][unit][type][value], error 1 for an item the car lacks. */
    private void reading(ByteBuffer out, int item) {
        Object[] kept = items.get(item);
        out.putInt(item).put((byte) (kept == null ? 1 : 0)).putInt(kept == null ? 0 : (int) (long) (Long) kept[2]);
        byte[] unit = kept == null || kept[1] == null ? new byte[0] : ((String) kept[1]).getBytes(StandardCharsets.UTF_8);
        out.put((byte) unit.length).put(unit);
        Object value = kept == null ? null : kept[0];
        if (value instanceof Integer) {
            out.put((byte) 1).putInt((Integer) value);
        } else if (value instanceof Long) {
            out.put((byte) 2).putLong((Long) value);
        } else if (value instanceof Float) {
            out.put((byte) 3).putFloat((Float) value);
        } else if (value instanceof Boolean) {
            out.put((byte) 4).put((byte) ((Boolean) value ? 1 : 0));
        } else if (value instanceof String) {
            byte[] text = ((String) value).getBytes(StandardCharsets.UTF_8);
            out.put((byte) 5).put((byte) text.length).put(text);
        } else if (value instanceof List) {
            out.put((byte) 6).put((byte) ((List<?>) value).size());
            ((List<?>) value).forEach(number -> out.putFloat((Float) number));
        } else {
            out.put((byte) 0);
        }
    }

    /** A transfer message: [kind][id][code][resource length][resource][content]. */
    private void transfer(int kind, int id, int code, String resource, byte[] content) {
        byte[] name = resource.getBytes(StandardCharsets.UTF_8);
        notifySegmented(TRANSFER, ByteBuffer.allocate(4 + name.length + content.length)
                .put((byte) kind).put((byte) id).put((byte) code).put((byte) name.length).put(name).put(content).array());
    }

    private void notifySegmented(UUID service, byte[] message) {
        byte[] frame = ByteBuffer.allocate(message.length + 2).putShort((short) message.length).put(message).array();
        for (int offset = 0; offset < frame.length; offset += mtu - 3) {
            notify(service, Arrays.copyOfRange(frame, offset, Math.min(frame.length, offset + mtu - 3)));
        }
    }

    private void notifyRaw(byte[] frame) {
        if (vehicleData) {
            frame = ByteBuffer.allocate(frame.length + 1).put(slot).put(frame).array();
        }
        notify(AUTH, frame);
    }

    private void notify(UUID service, byte[] value) {
        if (phone != null) {
            server.notifyCharacteristicChanged(phone,
                    server.getService(service).getCharacteristic(sibling(service, 3)), false, value);
        }
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }
}
