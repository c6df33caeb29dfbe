/*
 * Drives the BLE client against a simulated car under Robolectric. setUp grants the Bluetooth and
 * location permissions, switches the simulated adapter on, starts a Car and creates a fresh
 * client. Most tests put the car in range, scan for it by Bluetooth name and connect with a
 * KeyController. The controller authenticates over the connection's own transfer and auth
 * services. The tests then check the scan timeout, the sequence of connection states and the
 * revoke count, a refused key, transfer requests and resource notifications, vehicle-data
 * discovery, reads and on-change subscriptions, and the state with the adapter off.
 */
package com.solraria.kaas.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.util.SparseArray;

import androidx.test.core.app.ApplicationProvider;

import com.solraria.kaas.ble.exception.BleAuthenticationException;
import com.solraria.kaas.ble.internal.authentication.AuthenticationController;
import com.solraria.kaas.ble.internal.connection.rabbit.AuthService;
import com.solraria.kaas.ble.internal.connection.rabbit.RabbitBleConnection;
import com.solraria.kaas.ble.internal.connection.rabbit.TransferService;
import com.solraria.kaas.ble.internal.connection.rabbit.VehicleDataService;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Notification;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Request;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Response;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocolError;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.GetVehicleDataRequest;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.SubscribeVehicleDataRequest;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.SubscriptionOptions;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.VehicleDataItemResponse;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.VehicleDataResponse;
import com.solraria.kaas.stubs.car.Car;
import com.solraria.kaas.stubs.car.CarRange;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.observers.BaseTestConsumer.TestWaitStrategy;
import io.reactivex.subscribers.TestSubscriber;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Installs the two CarRange GATT shadows for every test in the class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {CarRange.LinkedGatt.class, CarRange.LinkedGattServer.class})
public class KaasBleClientTest {

    private static final String NAME = "KAAS-S5-0001";
    // The key is shared by all tests and refilled in setUp. KeyController puts it Base64-encoded
    // in the stored message and sends it raw in the open frame.
    private static final byte[] CLIENT_KEY = new byte[91];

    private Application app;
    private Car car;
    private KaasBleClient client;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
        Arrays.fill(CLIENT_KEY, (byte) 0x5A);
        // The last-but-one argument matches the sharedDeviceId in KeyController's message.
        car = new Car(app, "5D:00:00:00:00:01", NAME, "5D0000000001", "RABBIT");
        car.start();
        client = KaasBleClient.create(app);
    }

    @Test
    public void scanFindsTheCarByItsBluetoothNameAndTimesOutOutOfRange() throws Exception {
        // Before putInRange the car cannot be seen. The scan is therefore cut off by the
        // one-second timeout, and the client keeps no device for the name.
        client.scanKaasDevice(NAME).timeout(1, TimeUnit.SECONDS).test().awaitDone(5, TimeUnit.SECONDS).assertError(TimeoutException.class);
        assertNull(client.getKaasDevice(NAME));

        CarRange.putInRange(app, car);
        KaasDevice device = client.scanKaasDevice(NAME).timeout(5, TimeUnit.SECONDS).blockingGet().getKaasDevice();

        // After a successful scan, the client returns the very same device instance when asked by
        // name.
        assertSame(device, client.getKaasDevice(NAME));
    }

    @Test
    public void connectionAuthenticatesThroughTheControllerAndReportsConnectedThenDisconnected() throws Exception {
        KeyController controller = new KeyController(true);
        KaasDevice device = deviceInRange();
        // The test subscribes before connecting, so the recorded sequence starts with the current
        // DISCONNECTED state.
        TestSubscriber<ConnectionState> states = device.observeConnectionStateChanges().test();

        TestSubscriber<KaasBleConnection> connection = device.establishConnection(new KaasDeviceConfig.Builder(controller, 244).build()).test();
        // awaitCount polls every 10 ms for up to 5000 ms. The connection stream emits once and
        // then stays open while connected.
        connection.awaitCount(1, TestWaitStrategy.SLEEP_10MS, 5000);
        connection.assertValueCount(1);
        assertSame(ConnectionState.CONNECTED, device.getConnectionState());
        assertSame(connection.values().get(0), device.getKaasBleConnection());

        // Disconnecting is expected to complete the connection stream and move through
        // DISCONNECTING to DISCONNECTED. It must also call revoke exactly once and clear the
        // device's connection.
        device.disconnect();
        connection.awaitDone(5, TimeUnit.SECONDS);
        connection.assertComplete();
        states.assertValues(ConnectionState.DISCONNECTED, ConnectionState.CONNECTING, ConnectionState.CONNECTED,
                ConnectionState.DISCONNECTING, ConnectionState.DISCONNECTED);
        assertEquals(1, controller.revoked);
        assertNull(device.getKaasBleConnection());
    }

    @Test
    public void connectionTheCarRefusesEndsWithBleAuthenticationException() throws Exception {
        KaasDevice device = deviceInRange();

        // With known false nothing is posted to se/set, so the car refuses the open frame. The
        // connection attempt is expected to fail with BleAuthenticationException, leaving the
        // device DISCONNECTED.
        device.establishConnection(new KaasDeviceConfig.Builder(new KeyController(false), 244).build())
                .test().awaitDone(5, TimeUnit.SECONDS).assertError(BleAuthenticationException.class);

        assertSame(ConnectionState.DISCONNECTED, device.getConnectionState());
    }

    @Test
    public void transferRequestGetsTheCarsAnswerAndNotificationArrivesForSeGet() throws Exception {
        KaasDevice device = deviceInRange();
        TestSubscriber<KaasBleConnection> connected = device
                .establishConnection(new KaasDeviceConfig.Builder(new KeyController(true), 244).build()).test();
        connected.awaitCount(1, TestWaitStrategy.SLEEP_10MS, 5000);
        RabbitBleConnection connection = (RabbitBleConnection) connected.values().get(0);
        TransferService transfer = connection.getTransferService();
        AuthService auth = connection.getAuthService();

        Response msgId = transfer.send(new Request.Builder(URI.create("se/msg_id")).get().build()).blockingGet();
        assertEquals(7, Utils.uint32(msgId.getContent()));
        // An unknown resource comes back as a Response carrying NOT_FOUND, not as an error of the
        // Single.
        assertSame(SegProtocolError.NOT_FOUND,
                transfer.send(new Request.Builder(URI.create("se/nothing")).get().build()).blockingGet().getErrorCode());

        // The pattern is a regular expression with escaped slashes. It matches se/get/ followed by
        // digits 1 to 9, for example se/get/1. The test subscribes before the auth frame so the
        // notification it triggers is caught.
        TestSubscriber<Response> notifications = transfer.observeResource(new Notification.Builder("se\\/get\\/[1-9]+").build()).test();
        // zip subscribes to its sources in order, so receive is listening before send writes the
        // frame. The combiner keeps only the received bytes.
        byte[] reply = Single.zip(auth.receive().firstOrError(), auth.send(new byte[]{0x00, 0x02, 0x01}), (received, sent) -> received)
                .timeout(5, TimeUnit.SECONDS).blockingGet();
        // The expected reply repeats the three sent bytes and adds two more.
        assertArrayEquals(new byte[]{0x00, 0x02, 0x01, 0x00, (byte) 0x90}, reply);
        notifications.awaitCount(1, TestWaitStrategy.SLEEP_10MS, 5000);
        assertEquals("se/get/1", notifications.values().get(0).getResource());
        // After the notification, reading se/get returns a JSON body whose command field is 1.
        Response command = transfer.send(new Request.Builder(URI.create("se/get")).get().build()).blockingGet();
        assertTrue(new String(command.getContent(), StandardCharsets.UTF_8).contains("\"command\":1"));
        connected.dispose();
    }

    @Test
    public void vehicleDataIsDiscoveredRequestedAndSentOnChange() throws Exception {
        // Item 1 gets a long with a unit and item 2 a float without one, both set before
        // connecting.
        car.setVehicleData(1, 12345L, "KILOMETER");
        car.setVehicleData(2, 3.5f, null);
        KaasDevice device = deviceInRange();
        TestSubscriber<KaasBleConnection> connected = device
                .establishConnection(new KaasDeviceConfig.Builder(new KeyController(true), 244).build()).test();
        connected.awaitCount(1, TestWaitStrategy.SLEEP_10MS, 5000);
        VehicleDataService vehicleData = ((RabbitBleConnection) connected.values().get(0)).getVehicleDataService();

        assertEquals(Arrays.asList(1L, 2L), vehicleData.discoverVehicleData().blockingGet().getItemList());
        SparseArray<List<VehicleDataItemResponse>> values = vehicleData
                .requestVehicleData(new GetVehicleDataRequest(5, Arrays.asList(1L, 9L))).blockingGet().getVehicleDataItems();
        assertEquals(12345L, values.get(1).get(0).getValue());
        assertEquals("KILOMETER", values.get(1).get(0).getUnit());
        assertEquals(1, values.get(9).get(0).getError());

        SubscribeVehicleDataRequest subscribe = new SubscribeVehicleDataRequest();
        subscribe.addItemSubscription(2, SubscriptionOptions.buildOnChangeOption());
        TestSubscriber<VehicleDataResponse> changes = vehicleData.vehicleDataReceived(subscribe).test();
        vehicleData.discoverVehicleData().blockingGet();
        car.setVehicleData(2, 4.0f, null);
        changes.awaitCount(1, TestWaitStrategy.SLEEP_10MS, 5000);
        // Changing item 2 from 3.5 to 4.0 must produce an update on the subscription stream.
        assertEquals(4.0f, changes.values().get(0).getVehicleDataItems().get(2).get(0).getValue());
        connected.dispose();
    }

    @Test
    public void bluetoothTurnedOffShowsAsNotEnabled() {
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(false);

        // blockingFirst takes the first state emitted after subscribing, which must reflect the
        // adapter switched off above.
        assertSame(BluetoothState.BLUETOOTH_NOT_ENABLED, client.observeStateChanges().blockingFirst());
    }

    // Puts the car in range and scans for it with a five-second limit, returning the device found.
    private KaasDevice deviceInRange() {
        CarRange.putInRange(app, car);
        return client.scanKaasDevice(NAME).timeout(5, TimeUnit.SECONDS).blockingGet().getKaasDevice();
    }

    /**
     * Stores an ECU message with its client key in the car (when the car is to know the key), then
     * opens a session with that key on the auth channel.
     */
    private static final class KeyController implements AuthenticationController {

        private final boolean known;
        /**
         * Counts revoke calls. The connection test reads it directly and expects one call per
         * disconnect.
         */
        int revoked;

        KeyController(boolean known) {
            this.known = known;
        }

        @Override
        public Single<AuthenticationState> authenticate(KaasBleConnection kaasBleConnection) {
            RabbitBleConnection connection = (RabbitBleConnection) kaasBleConnection;
            // The message's sharedDeviceId matches the car's id, and its clientDevicePublicKey is
            // the Base64 of the same key sent in the open frame.
            String message = "{\"virtualKeyId\":\"vk-1\",\"sharedDeviceId\":\"5D0000000001\",\"serialNumber\":7,"
                    + "\"clientDevicePublicKey\":\"" + Base64.getEncoder().encodeToString(CLIENT_KEY)
                    + "\",\"actionsAllowed\":\"01\",\"revoked\":false}";
            Completable stored = known
                    ? connection.getTransferService().send(new Request.Builder(URI.create("se/set"))
                    .post(message.getBytes(StandardCharsets.UTF_8)).build()).ignoreElement()
                    : Completable.complete();
            // The open frame is 93 bytes: byte 0 stays 0, byte 1 is 0x01, and bytes 2 to 92 are
            // the 91 key bytes.
            byte[] open = new byte[CLIENT_KEY.length + 2];
            open[1] = 0x01;
            System.arraycopy(CLIENT_KEY, 0, open, 2, CLIENT_KEY.length);
            // andThen sends the frame only after the stored message is acknowledged. zip
            // subscribes to receive before send, so the car's reply is not missed.
            return stored.andThen(Single.zip(connection.getAuthService().receive().firstOrError(),
                            connection.getAuthService().send(open), (reply, sent) -> reply))
                    .map(reply -> reply[2] == 0 ? AuthenticationState.SUCCESSFUL : AuthenticationState.AUTHENTICATION_FAILED);
        }

        @Override
        public void revoke() {
            revoked++;
        }
    }
}
