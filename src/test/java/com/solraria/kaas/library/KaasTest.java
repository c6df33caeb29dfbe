/*
 * Exercises the SDK's use cases through the KAAS.shared singleton against a local backend server
 * and a simulated car reached through Robolectric's Bluetooth shadows. setUp installs the keystore
 * provider, starts the backend, grants the Bluetooth and location permissions, enables the adapter
 * and starts the car. tearDown disposes any live connection subscription, clears KAAS.shared and
 * stops the backend, so every test starts uninitialised. Most tests call openSession, which inits
 * the SDK when needed, gets a session request token, posts it to the backend as the app would and
 * opens the session with the answer. Tests that need the car then select a key, put the car in
 * range and connect, keeping the subscription alive.
 */
package com.solraria.kaas.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothManager;

import androidx.test.core.app.ApplicationProvider;

import com.solraria.kaas.core.repository.RepositoryFactory;
import com.solraria.kaas.library.exception.NoSelectedVirtualKeyException;
import com.solraria.kaas.library.exception.NotInitializedException;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.exception.ble.KaaSBleScanDeviceNotFoundException;
import com.solraria.kaas.library.external.BleConnectionState;
import com.solraria.kaas.library.external.BluetoothState;
import com.solraria.kaas.library.external.Command;
import com.solraria.kaas.library.external.CommandResult;
import com.solraria.kaas.library.external.ConnectionResult;
import com.solraria.kaas.library.external.CreateVirtualKeyRequest;
import com.solraria.kaas.library.external.DataItem;
import com.solraria.kaas.library.external.Item;
import com.solraria.kaas.library.external.OpenSessionResult;
import com.solraria.kaas.library.external.RevokeVirtualKeyRequest;
import com.solraria.kaas.library.external.RevokeVirtualKeyResult;
import com.solraria.kaas.library.external.ScanResult;
import com.solraria.kaas.library.external.SelectVirtualKeyRequest;
import com.solraria.kaas.library.external.SessionRequest;
import com.solraria.kaas.library.external.SessionResponse;
import com.solraria.kaas.library.external.SynthesisChangedOptions;
import com.solraria.kaas.library.external.SynthesisChangedRequest;
import com.solraria.kaas.library.external.SynthesisRequest;
import com.solraria.kaas.library.external.SynthesisResponse;
import com.solraria.kaas.library.external.Unit;
import com.solraria.kaas.library.external.UpdateVirtualKeyRequest;
import com.solraria.kaas.library.external.VehicleDataResponse;
import com.solraria.kaas.library.external.VirtualKey;
import com.solraria.kaas.stubs.backend.BackendServer;
import com.solraria.kaas.stubs.car.Car;
import com.solraria.kaas.stubs.car.CarRange;
import com.solraria.kaas.stubs.keystore.AndroidKeyStoreProvider;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.observers.BaseTestConsumer.TestWaitStrategy;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.TestSubscriber;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The SDK's use cases through KAAS.shared, run against the stand-ins: the backend, the car in BLE
 * range, the native security client and the keystore.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class,
        shadows = {CarRange.LinkedGatt.class, CarRange.LinkedGattServer.class})
public class KaasTest {

    // Phone number placed in the owner's identity claims in postSession.
    private static final String OWNER_PHONE = "+8613800000001";
    // Given to the car at setUp; the owner's key must carry it as its vehicle id, and keys created
    // here name it as their vehicle.
    private static final String SHARED_DEVICE_ID = "5D0000000001";
    /** What the app sends (RemoteFragment, RemoteViewModel). */
    private static final List<Command> APP_COMMANDS = Arrays.asList(Command.LOCK, Command.UNLOCK, Command.DISABLE_IMMOBILIZER,
            Command.START_REMOTE_ENGINE, Command.STOP_REMOTE_ENGINE, Command.RELEASE_TRUNK, Command.START_PANIC, Command.STOP_PANIC);

    private Application app;
    private BackendServer backend;
    private Car car;
    // Kept so the connection stays subscribed for the whole test; tearDown disposes it.
    private TestSubscriber<ConnectionResult> connection;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        // Installed before any test initialises the SDK or opens a session.
        AndroidKeyStoreProvider.install();
        backend = BackendServer.start(0);
        backend.trustOnThisJvm();
        // Grants the runtime permissions that BLE scanning and connecting require, plus fine
        // location.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // The adapter is enabled so bluetoothStateChanged can report READY.
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
        // Builds the car from its Bluetooth address, its name, the shared device id and one
        // further value, then starts it.
        car = new Car(app, "5D:00:00:00:00:01", "KAAS-S5-0001", SHARED_DEVICE_ID, "RABBIT");
        car.start();
    }

    @After
    public void tearDown() throws Exception {
        // Null when the test never connected.
        if (connection != null) {
            connection.dispose();
        }
        // Clearing the singleton makes the next test start uninitialised, which
        // useCaseBeforeInitThrowsNotInitialized relies on.
        KAAS.shared.clear();
        backend.stop();
    }

    @Test
    public void sessionOpensWithTheTokenTheBackendAnswersAndTakesPushTokens() throws Exception {
        init();
        assertFalse(KAAS.shared.isSessionOpened());

        SessionRequest request = KAAS.shared.createSessionRequestToken().reactivex().blockingGet();
        // The "1$" prefix is the part clientKey strips before decoding the rest as Base64 JSON.
        assertTrue(request.getToken().startsWith("1$"));
        assertEquals(OpenSessionResult.SUCCESSFUL, KAAS.shared.openSession(postSession(request)).reactivex().blockingGet());
        assertTrue(KAAS.shared.isSessionOpened());

        // onTokenRefresh must reach the backend. With a single session open, the first stored
        // session is this one, and it must now hold the push token.
        assertTrue(KAAS.shared.onTokenRefresh("push-token-1").reactivex().blockingGet());
        assertEquals("push-token-1", backend.getState().getSessions().values().iterator().next().getPushToken());
    }

    @Test
    public void keysAreListedSelectedCreatedUpdatedAndRevoked() {
        openSession();
        // getVirtualKeys is a stream; blockingFirst takes its first list, which holds only the
        // owner's key.
        List<VirtualKey> keys = KAAS.shared.getVirtualKeys().reactivex().blockingFirst();
        assertEquals(1, keys.size());
        VirtualKey owner = keys.get(0);
        assertEquals(SHARED_DEVICE_ID, owner.getVehicleId());

        // Selecting answers with the selected key, and getSelectedVirtualKey then returns the same
        // id.
        assertEquals(owner.getId(), KAAS.shared.selectVirtualKey(SelectVirtualKeyRequest.fromVirtualKey(owner)).reactivex().blockingGet().getId());
        assertEquals(owner.getId(), KAAS.shared.getSelectedVirtualKey().reactivex().blockingGet().getId());

        // The actions mask is passed and stored as given: "01" here, "03" after the update.
        VirtualKey created = createKey("01");
        assertEquals("01", created.getActionsAllowedMask());
        // The update names the key by its numeric id and its current version, both taken from the
        // created key.
        VirtualKey updated = KAAS.shared.updateVirtualKey(new UpdateVirtualKeyRequest(Long.valueOf(created.getId()), null,
                created.getVirtualKeyVersion(), null, null, 0, "03", true)).reactivex().blockingGet();
        assertEquals("03", updated.getActionsAllowedMask());
        // Two keys now: the owner's and the one just created.
        assertEquals(2, KAAS.shared.getVirtualKeys().reactivex().blockingFirst().size());

        // Revoking removes the created key, leaving only the owner's.
        assertEquals(RevokeVirtualKeyResult.OK,
                KAAS.shared.revokeVirtualKey(new RevokeVirtualKeyRequest(created.getId())).reactivex().blockingGet());
        assertEquals(1, KAAS.shared.getVirtualKeys().reactivex().blockingFirst().size());
    }

    @Test
    public void connectedCarRunsTheAppsCommandsAndItsEcuCommandsReachTheBackend() throws Exception {
        openSession();
        selectOwnerKey();
        // READY because setUp enabled the adapter.
        assertEquals(BluetoothState.READY, KAAS.shared.bluetoothStateChanged().reactivex().blockingFirst());
        // The car must be in range before scan(5) can report it VISIBLE.
        CarRange.putInRange(app, car);
        assertEquals(ScanResult.VISIBLE, KAAS.shared.scan(5).reactivex().blockingGet());
        // Subscribing before connect records every state, so the step just before DISCONNECTING
        // can be checked.
        TestSubscriber<BleConnectionState> states = KAAS.shared.connectionStateChanged().reactivex().test();

        connect();
        assertTrue(KAAS.shared.isConnected().reactivex().blockingGet());
        for (Command command : APP_COMMANDS) {
            // The command's name is the assertion message, so a failure shows which command was
            // refused.
            assertEquals(command.name(), CommandResult.SUCCESSFUL, KAAS.shared.sendCommand(command).reactivex().blockingGet());
        }
        // The observer uploads the car's ECU commands in 10 second batches.
        for (int i = 0; i < 150 && backend.getState().getEcuCommands().size() < APP_COMMANDS.size(); i++) {
            Thread.sleep(100);
        }
        // Exactly one ECU command per app command, 8 in all.
        assertEquals(APP_COMMANDS.size(), backend.getState().getEcuCommands().size());

        assertTrue(KAAS.shared.disconnect().reactivex().blockingGet());
        // Polls every 10 ms for up to 500 rounds, about 5 seconds, until DISCONNECTING has been
        // seen.
        for (int i = 0; i < 500 && !states.values().contains(BleConnectionState.DISCONNECTING); i++) {
            Thread.sleep(10);
        }
        // The state just before DISCONNECTING must be CONNECTED. If DISCONNECTING never came,
        // indexOf gives -1 and get(-2) throws.
        assertEquals(BleConnectionState.CONNECTED, states.values().get(states.values().indexOf(BleConnectionState.DISCONNECTING) - 1));
        assertFalse(KAAS.shared.isConnected().reactivex().blockingGet());
    }

    @Test
    public void vehicleDataIsDiscoveredReadAndFollowed() {
        // Values are set on the car before connecting, each with its unit given by name.
        car.setVehicleData((int) Item.ITEM_ODOMETER.getValue(), 12345L, "KILOMETER");
        car.setVehicleData((int) Item.ITEM_VEHICLESPEED.getValue(), 42.5f, "KILOMETER_PER_HOUR");
        openSession();
        selectOwnerKey();
        CarRange.putInRange(app, car);
        connect();

        // Discovery must list both items, in the order odometer then speed.
        assertEquals(Arrays.asList(Item.ITEM_ODOMETER, Item.ITEM_VEHICLESPEED),
                KAAS.shared.discoverVehicleData().reactivex().blockingGet());
        SynthesisRequest raw = new SynthesisRequest();
        raw.addItem(Item.ITEM_ODOMETER.getValue());
        // A raw read asks for the odometer only and must return 12345 in kilometres, as set above.
        SynthesisResponse odometer = KAAS.shared.readRawVehicleData(raw).reactivex().blockingGet();
        assertEquals(12345L, odometer.getSynthesisResponseItems().get(Item.ITEM_ODOMETER).get(0).getValue());
        assertEquals(Unit.KILOMETER, odometer.getSynthesisResponseItems().get(Item.ITEM_ODOMETER).get(0).getUnit());
        // Reads both items through DataItem and checks each value against what the car was given.
        VehicleDataResponse data = KAAS.shared.getVehicleData(new DataItem(new DataItem.async(Item.ITEM_ODOMETER, 8),
                new DataItem.async(Item.ITEM_VEHICLESPEED, 4))).reactivex().blockingGet();
        assertEquals(12345L, data.odometer.getItem().getValue());
        assertEquals(42.5f, data.vehicleSpeed.getItem().getValue());

        TestSubscriber<SynthesisResponse> changes = KAAS.shared.vehicleDataChanged(new SynthesisChangedRequest()
                .addItem(Item.ITEM_VEHICLESPEED, new SynthesisChangedOptions(null, null, true, null))).reactivex().test();
        // The subscription reaches the car in the background: change the speed until a change arrives.
        for (int speed = 50; speed < 100 && changes.valueCount() == 0; speed++) {
            car.setVehicleData((int) Item.ITEM_VEHICLESPEED.getValue(), (float) speed, "KILOMETER_PER_HOUR");
            changes.awaitCount(1, TestWaitStrategy.SLEEP_10MS, 100);
        }
        // A speed of 50 or more shows the change came from the loop, not from the 42.5 set before
        // connecting.
        assertTrue((Float) changes.values().get(0).getSynthesisResponseItems().get(Item.ITEM_VEHICLESPEED).get(0).getValue() >= 50f);
        changes.dispose();
    }

    @Test
    public void closedSessionLeavesNoKeysSelectionNorClientKeyBehind() throws Exception {
        // The first request token is kept so its client key can be compared with the next
        // session's.
        String firstToken = openSession();
        selectOwnerKey();

        assertTrue(KAAS.shared.closeSession().reactivex().blockingGet());

        assertFalse(KAAS.shared.isSessionOpened());
        // After closing, the local virtual key store must be empty; the read runs on the io
        // scheduler.
        assertTrue(RepositoryFactory.INSTANCE.getVirtualKeyRepository().getLocalVirtualKeys()
                .subscribeOn(Schedulers.io()).blockingFirst().isEmpty());
        // While no session is open, asking for the selected key fails with SessionClosedException.
        KAAS.shared.getSelectedVirtualKey().reactivex().test().awaitDone(5, TimeUnit.SECONDS).assertError(SessionClosedException.class);
        String secondToken = openSession();
        // The new session's request carries a different onlinePublicKey than the first.
        assertNotEquals(clientKey(firstToken), clientKey(secondToken));
        // The earlier selection does not survive: with a session open again, no key is selected.
        KAAS.shared.getSelectedVirtualKey().reactivex().test().awaitDone(5, TimeUnit.SECONDS)
                .assertError(NoSelectedVirtualKeyException.class);
    }

    @Test
    public void useCaseBeforeInitThrowsNotInitialized() {
        // Before init, both calls throw at once, before any reactive stream exists, which
        // assertThrows catches.
        assertThrows(NotInitializedException.class, () -> KAAS.shared.getVirtualKeys());
        assertThrows(NotInitializedException.class, () -> KAAS.shared.isSessionOpened());
    }

    @Test
    public void useCaseWithoutSessionFailsWithSessionClosed() {
        init();

        // Once initialised but without a session, the failure comes through the stream instead.
        KAAS.shared.getVirtualKeys().reactivex().test().awaitDone(5, TimeUnit.SECONDS).assertError(SessionClosedException.class);
    }

    @Test
    public void unauthorisedAnswerClosesTheSession() {
        openSession();
        // Forgetting every backend session makes the next authenticated call get an unauthorised
        // answer.
        backend.getState().getSessions().clear();

        // That answer must surface as SessionClosedException and leave the SDK's session closed.
        KAAS.shared.createVirtualKey(new CreateVirtualKeyRequest(null, SHARED_DEVICE_ID, null, null, 0, "01", true))
                .reactivex().test().awaitDone(10, TimeUnit.SECONDS).assertError(SessionClosedException.class);
        assertFalse(KAAS.shared.isSessionOpened());
    }

    @Test
    public void malformedSessionResponseTokenIsInvalid() {
        init();
        // Builds a token with the right "1$" prefix whose Base64 body is cut-off JSON, so it
        // cannot be parsed.
        String token = "1$" + Base64.getEncoder().encodeToString("{clearTextMessage: [".getBytes(StandardCharsets.UTF_8));

        assertEquals(OpenSessionResult.INVALID_SESSION_RESPONSE_TOKEN,
                KAAS.shared.openSession(new SessionResponse(token)).reactivex().blockingGet());
        assertFalse(KAAS.shared.isSessionOpened());
    }

    @Test
    public void carOutOfRangeIsNotFound() {
        openSession();
        selectOwnerKey();

        // The car was never put in range, so connect(2) must fail with device-not-found within the
        // 10-second wait.
        KAAS.shared.connect(2).reactivex().test().awaitDone(10, TimeUnit.SECONDS).assertError(KaaSBleScanDeviceNotFoundException.class);
    }

    @Test
    public void commandTheKeyDoesNotAllowIsNotSuccessful() {
        openSession();
        VirtualKey lockOnly = createKey("01");
        // Listing the keys fetches their ECU messages, which connect passes on to the car.
        KAAS.shared.getVirtualKeys().reactivex().blockingFirst();
        KAAS.shared.selectVirtualKey(SelectVirtualKeyRequest.fromVirtualKeyId(lockOnly.getId())).reactivex().blockingGet();
        CarRange.putInRange(app, car);
        connect();

        // The "01" mask allows LOCK; START_REMOTE_ENGINE must come back as not successful.
        assertEquals(CommandResult.SUCCESSFUL, KAAS.shared.sendCommand(Command.LOCK).reactivex().blockingGet());
        assertFalse(KAAS.shared.sendCommand(Command.START_REMOTE_ENGINE).reactivex().blockingGet().isSuccessful());
    }

    /** The app's non-release Config. */
    private void init() {
        // The same init chain, allowing rooted devices, debug mode and simulators, runs before
        // every session here.
        KAAS.shared.init(new KAAS.Config(app).allowRooted().allowDebugMode().allowRunOnSimulator());
    }

    /** Inits the SDK and opens a session for the car's owner; answers the session request token. */
    private String openSession() {
        // Skips init when this test has already initialised, e.g. when a test opens a second
        // session.
        if (!isInitialized()) {
            init();
        }
        SessionRequest request = KAAS.shared.createSessionRequestToken().reactivex().blockingGet();
        assertEquals(OpenSessionResult.SUCCESSFUL, KAAS.shared.openSession(postSession(request)).reactivex().blockingGet());
        // The request token is returned so callers can read its client key.
        return request.getToken();
    }

    private static boolean isInitialized() {
        // isSessionOpened throws NotInitializedException before init, which this probe turns into
        // false.
        try {
            KAAS.shared.isSessionOpened();
            return true;
        } catch (NotInitializedException e) {
            return false;
        }
    }

    private void selectOwnerKey() {
        // Takes the first listed key, which before any key is created is the owner's, the only
        // one.
        VirtualKey owner = KAAS.shared.getVirtualKeys().reactivex().blockingFirst().get(0);
        KAAS.shared.selectVirtualKey(SelectVirtualKeyRequest.fromVirtualKey(owner)).reactivex().blockingGet();
    }

    private VirtualKey createKey(String actionsAllowed) {
        return KAAS.shared.createVirtualKey(new CreateVirtualKeyRequest(null, SHARED_DEVICE_ID, null, null, 0, actionsAllowed, true))
                .reactivex().blockingGet();
    }

    /** Connects as the app does (RemoteViewModel: connect(60)) and stays subscribed, so connected. */
    private void connect() {
        // test() subscribes and holds the subscription in the field, so the link stays up until
        // tearDown.
        connection = KAAS.shared.connect(60).reactivex().test();
        // Waits up to 30,000 ms for the first result, which must be SUCCESSFUL with no error.
        connection.awaitCount(1, TestWaitStrategy.SLEEP_10MS, 30000);
        connection.assertNoErrors().assertValue(ConnectionResult.SUCCESSFUL);
    }

    /** POST 1/users/sessions as the app's SessionRepository sends it, signed in as the car's owner. */
    private SessionResponse postSession(SessionRequest request) {
        String claims = "{\"sub\":\"owner\",\"phone_number\":\"" + OWNER_PHONE + "\",\"given_name\":\"Ada\","
                + "\"family_name\":\"Owner\",\"email\":\"ada@example.com\"}";
        // A three-part token whose middle part is the claims JSON in Base64URL without padding;
        // the outer parts are fixed text.
        String idToken = "e30." + Base64.getUrlEncoder().withoutPadding().encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".sig";
        JsonObject body = new JsonObject();
        body.addProperty("sessionRequestToken", request.getToken());
        // The client uses the backend's own client certificates to set up TLS with it.
        OkHttpClient client = new OkHttpClient.Builder()
                .sslSocketFactory(backend.clientCertificates().sslSocketFactory(), backend.clientCertificates().trustManager())
                .build();
        // Try-with-resources closes the response whether the assertion passes or not.
        try (Response answer = client.newCall(new Request.Builder().url(backend.getUrl() + "1/users/sessions")
                .header("Authorization", "Bearer access").header("x-identity", idToken).header("x-client-build-number", "100")
                .post(RequestBody.create(body.toString(), MediaType.get("application/json"))).build()).execute()) {
            String json = answer.body().string();
            // The body is the assertion message, so a non-200 answer shows the backend's reply.
            assertEquals(json, 200, answer.code());
            // The session response token is read from the JSON answer and wrapped for openSession.
            return new SessionResponse(JsonParser.parseString(json).getAsJsonObject().get("sessionResponseToken").getAsString());
        } catch (java.io.IOException e) {
            // An I/O failure fails the test as an AssertionError, keeping callers free of checked
            // exceptions.
            throw new AssertionError(e);
        }
    }

    private static String clientKey(String sessionRequestToken) {
        // Drops the two-character "1$" prefix and decodes the rest with the MIME decoder, which
        // tolerates line breaks.
        String json = new String(Base64.getMimeDecoder().decode(sessionRequestToken.substring(2)), StandardCharsets.UTF_8);
        return JsonParser.parseString(json).getAsJsonObject().get("onlinePublicKey").getAsString();
    }
}
