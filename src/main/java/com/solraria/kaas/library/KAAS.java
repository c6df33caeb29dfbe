package com.solraria.kaas.library;

import android.app.Application;
import android.util.Log;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.library.a.CloseSession;
import com.solraria.kaas.library.a.ConnectVehicle;
import com.solraria.kaas.library.a.ConnectionStateOperation;
import com.solraria.kaas.library.a.CreateSessionRequestTokenOperation;
import com.solraria.kaas.library.a.DiscoverVehicleData;
import com.solraria.kaas.library.a.bluetoothStateChanged;
import com.solraria.kaas.library.a.cancel;
import com.solraria.kaas.library.a.connect;
import com.solraria.kaas.library.a.createSessionRequestToken;
import com.solraria.kaas.library.a.createVirtualKey;
import com.solraria.kaas.library.a.disconnect;
import com.solraria.kaas.library.a.UpdateVirtualKey;
import com.solraria.kaas.library.a.getSessionRequestToken;
import com.solraria.kaas.library.a.getState;
import com.solraria.kaas.library.a.SelectVirtualKey;
import com.solraria.kaas.library.a.GetSelectedVirtualKey;
import com.solraria.kaas.library.a.OpenSession;
import com.solraria.kaas.library.a.SessionRequestUseCase;
import com.solraria.kaas.library.a.GetVirtualKeys;
import com.solraria.kaas.library.a.RevokeVirtualKeyOperation;
import com.solraria.kaas.library.a.CreateVirtualKeyOperation;
import com.solraria.kaas.library.a.ConnectionStateChangesOperation;
import com.solraria.kaas.library.exception.AlreadyInitializedException;
import com.solraria.kaas.library.exception.NotInitializedException;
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
import com.solraria.kaas.library.external.SynthesisChangedRequest;
import com.solraria.kaas.library.external.SynthesisRequest;
import com.solraria.kaas.library.external.SynthesisResponse;
import com.solraria.kaas.library.external.UpdateVirtualKeyRequest;
import com.solraria.kaas.library.external.UserAuthenticationController;
import com.solraria.kaas.library.external.VehicleDataResponse;
import com.solraria.kaas.library.external.VirtualKey;
import com.solraria.kaas.library.push.NoPushController;
import com.solraria.kaas.library.push.PushController;
import com.solraria.kaas.library.push.PushMessage;
import com.solraria.kaas.logging.Plop;
import com.jalvetro.dexguard.runtime.detection.DebugDetector;
import com.jalvetro.dexguard.runtime.detection.EmulatorDetector;
import com.jalvetro.dexguard.runtime.detection.RootDetector;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import net.danlew.android.joda.JodaTimeAndroid;

/**
 * KaaS SDK entry point, used for the interaction between mobile and car.
 *
 * <p>This class initializes the library and exposes the available usecases.</p>
 * <p>Use {@link #init(Application)} or {@link #init(Config)} before using library commands</p>
 * <p>Public methods always return {@link Callable}.</p>
 * <p>To start the use case, call the {@link Callable#reactivex()} method.</p>
 * <p>The result will deliver a value or error using a {@link Single} or a {@link Flowable}</p>
 */
public enum KAAS {
    /**
     * The single enum constant makes all SDK state process-wide. Every use case is reached through
     * KAAS.shared.
     */
    shared;

    private static final String KAAS_URL = "https://default.vehicle-backend.example/";

    private com.solraria.kaas.library.internal.b.c.KaasComponent kaasLibraryComponent;
    private Config config;

    @Inject
    ConnectVehicle connectVehicleCallable;
    @Inject
    disconnect vehicleDataChangedCallable;
    @Inject
    com.solraria.kaas.library.e.KaasSecurePrefs sensitivePreferences;
    @Inject
    com.solraria.kaas.library.e.KaasPrefs kaasPreferences;
    @Inject
    DiscoverVehicleData discoverVehicleDataCallable;
    @Inject
    getSessionRequestToken getVehicleDataCallable;
    @Inject
    cancel disconnectVehicleCallable;
    @Inject
    CreateSessionRequestTokenOperation createSessionRequestTokenState;
    @Inject
    bluetoothStateChanged sendCommandCallable;
    @Inject
    CloseSession closeSessionCallable;
    @Inject
    OpenSession openSessionCallable;
    @Inject
    createSessionRequestToken readRawVehicleDataCallable;
    @Inject
    SessionRequestUseCase getSessionRequestTokenState;
    @Inject
    ConnectionStateChangesOperation connectionStateChangedCallable;
    @Inject
    getState bluetoothStateChangedCallable;
    @Inject
    createVirtualKey scanVehicleCallable;
    @Inject
    ConnectionStateOperation connectionState;
    @Inject
    connect updateClientDeviceCallable;
    @Inject
    GetVirtualKeys getVirtualKeysCallable;
    @Inject
    CreateVirtualKeyOperation createVirtualKeyCallable;
    @Inject
    UpdateVirtualKey updateVirtualKeyCallable;

    @Inject
    SelectVirtualKey selectVirtualKeyCallable;

    @Inject
    GetSelectedVirtualKey getSelectedVirtualKeyCallable;

    @Inject
    RevokeVirtualKeyOperation revokeVirtualKeyCallable;


    /**
     * Initialize KaaS library for {@link Application} context;
     * <p>To set custom configuration consider using {@link #init(Config)}.</p>
     */
    public final void init(Application application) {
        init(new Config(application));
    }

    /**
     * Initialize KaaS library for {@link Application} context and an instance of {@link Config}
     * with all modifiable configuration.
     */
    public final void init(Config config) {
        String externalError = String.format(ERROR_NULL_ARGUMENT, "config");
        if (sync.async(config)) {
            throw new IllegalArgumentException(externalError);
        }
        // A second init fails here unless clear() has reset config to null.
        if (sync.reactivex(this.config)) {
            throw new AlreadyInitializedException();
        }

        // Order matters here. initializeInjector assigns kaasLibraryComponent and this.config and
        // hands this instance to the component. The safety check then reads config, and
        // initializeRepository reads sensitivePreferences, kaasPreferences and
        // kaasLibraryComponent.
        initializeInjector(config);
        initializeSafetyCheck(config);
        initExternalLibraries(config.application);
        initializeRepository();
    }

    /**
     * Clear the library (remove all configurations and instances).
     * <p>After calling this function, init should be called, before the library can be used again.</p>
     */
    public final void clear() throws IllegalAccessException {
        Class<?> clazz = getClass();

        // This nulls every non-final declared field, including config, kaasLibraryComponent and
        // all injected use cases. As a result both the init guard and the injector start over on
        // the next init. The enum constant and the string constants are static final, so they
        // stay.
        for (Field f : clazz.getDeclaredFields()) {
            f.setAccessible(true);
            if (!Modifier.isFinal(f.getModifiers())) { //skip final fields because they can't be set to null through java reflection
                f.set(this, null);
            }
        }
    }

    /**
     * Check if there's an already opened session for current user
     *
     * @return true if current session is opened, false otherwise
     */
    public final boolean isSessionOpened() {
        if (sync.async(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }
        // Reads only the persisted SESSION_OPEN flag, and runs no safety check.
        return kaasPreferences.getFlag(com.solraria.kaas.library.e.KaasPrefs.Key.SESSION_OPEN);
    }

    /**
     * Use this method to get current session request token.
     *
     * @return a use case that delivers a SessionRequest, or error, with a token bound to it.
     */
    public final Callable<SessionRequest, Single<SessionRequest>> getSessionRequestToken() {
        // The safety check runs before the init guard. Without a config, the check only logs
        // NotInitializedException from the computation thread, and the guard below is what throws
        // to the caller.
        initializeSafetyCheck(config);
        if (sync.async(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }
        // The authentication setting comes from the component built at init, not from a caller
        // argument.
        boolean userAuthenticationEnabled = getRabbitLibraryComponent().isEnabled();
        return getSessionRequestTokenState.toSingleCallable(userAuthenticationEnabled);
    }

    /**
     * Use this method to create a session request token without user authentication.
     *
     * @return a use case that delivers a SessionRequest, or error, with a token bound to it.
     */
    public final Callable<SessionRequest, Single<SessionRequest>> createSessionRequestToken() {
        initializeSafetyCheck(config);
        return createSessionRequestToken(false);
    }

    /**
     * Use this method to create a session request token.
     * In case user authentication required, a {@link UserAuthenticationController} must have been provided,
     * otherwise an error will be thrown.
     *
     * @param requireUserAuthentication whether user authentication is required.
     * @return a use case that deliver a SessionRequest, or error, with a token bound to it.
     */
    public final Callable<SessionRequest, Single<SessionRequest>> createSessionRequestToken(boolean requireUserAuthentication) {
        initializeSafetyCheck(config);
        if (sync.async(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }

        // User authentication can only be required when kaasLibraryComponent.isEnabled() holds.
        // Otherwise the call fails at once, before any use case is built.
        if (requireUserAuthentication && !kaasLibraryComponent.isEnabled()) {
            throw new IllegalArgumentException("If user authentication is required, provide a `UserAuthenticationController` implementation using Config#userAuthenticationController().");
        }
        return createSessionRequestTokenState.toSingleCallable(requireUserAuthentication);
    }

    /**
     * With this use case, we are able to open a session.
     * A token is expected in the {@link SessionResponse} response.
     *
     * @return a use case that delivers an OpenSessionResult, or error.
     */
    public final Callable<OpenSessionResult, Single<OpenSessionResult>> openSession(SessionResponse sessionResponse) {
        if (sync.async(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }
        String externalError = String.format(ERROR_NULL_ARGUMENT, "sessionResponse");
        if (sync.async(sessionResponse)) {
            throw new IllegalArgumentException(externalError);
        }
        initializeSafetyCheck(config);

        // The safety check runs only after both argument guards pass, so an uninitialized SDK or a
        // rejected response throws without starting a check.
        return openSessionCallable.toSingleCallable(OpenSession.Params.of(sessionResponse.getToken()));
    }

    /**
     * This use case is able to close current opened session.
     *
     * @return a use case that delivers the result of the session closing.
     */
    public final Callable<Boolean, Single<Boolean>> closeSession() {
        if (sync.async(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }
        // Unlike the other use cases, this one runs no safety check. initializeSafetyCheck itself
        // calls closeSession when it detects something.
        return closeSessionCallable.toSingleCallable(null);
    }

    /**
     * Get all virtual keys.
     *
     * @return a use case that delivers a list of keys, or error.
     */
    public final Callable<List<VirtualKey>, Flowable<List<VirtualKey>>> getVirtualKeys() {
        initializeSafetyCheck(config);
        if (sync.async(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }
        return getVirtualKeysCallable.toFlowableCallable(null);
    }

    /**
     * Create a virtual key.
     *
     * @return a use case that delivers new key object or error.
     */
    public final Callable<VirtualKey, Single<VirtualKey>> createVirtualKey(CreateVirtualKeyRequest createVirtualKeyRequest) {
        initializeSafetyCheck(config);
        if (sync.async(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }
        String externalError = String.format(ERROR_NULL_ARGUMENT, "CreateVirtualKeyRequest");
        if (sync.async(createVirtualKeyRequest)) {
            throw new IllegalArgumentException(externalError);
        }
        return createVirtualKeyCallable.toSingleCallable(createVirtualKeyRequest);
    }



    /**
     * Update a virtual key.
     *
     * @return a use case that delivers the updated key object or error.
     */
    public final Callable<VirtualKey, Single<VirtualKey>> updateVirtualKey(UpdateVirtualKeyRequest virtualKeyRequest) {
        initializeSafetyCheck(config);
        if (sync.async(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }
        String externalError = String.format(ERROR_NULL_ARGUMENT, "UpdateVirtualKeyRequest");
        if (sync.async(virtualKeyRequest)) {
            throw new IllegalArgumentException(externalError);
        }
        return updateVirtualKeyCallable.toSingleCallable(virtualKeyRequest);
    }


    /**
     * Select a key.
     *
     * @return a use case that delivers selected key or error.
     */
    public final Callable<VirtualKey, Single<VirtualKey>> selectVirtualKey(SelectVirtualKeyRequest virtualKeyRequest) {
        initializeSafetyCheck(config);
        if (sync.async(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }
        String externalError = String.format(ERROR_NULL_ARGUMENT, "SelectVirtualKeyRequest");
        if (sync.async(virtualKeyRequest)) {
            throw new IllegalArgumentException(externalError);
        }
        return selectVirtualKeyCallable.toSingleCallable(virtualKeyRequest);
    }


    /**
     * Get the selected key.
     *
     * @return a use case that delivers selected key or error.
     */
    public final Callable<VirtualKey, Single<VirtualKey>> getSelectedVirtualKey() {
        initializeSafetyCheck(config);
        if (sync.async(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }
        return getSelectedVirtualKeyCallable.toSingleCallable(null);
    }

    /**
     * Revoke virtual key
     *
     * @return a use case that revokes the key.
     */
    public final Callable<RevokeVirtualKeyResult, Single<RevokeVirtualKeyResult>> revokeVirtualKey(RevokeVirtualKeyRequest virtualKeyRequest) {
        initializeSafetyCheck(config);
        if (sync.async(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }
        String externalError = String.format(ERROR_NULL_ARGUMENT, "RevokeVirtualKeyRequest");
        if (sync.async(virtualKeyRequest)) {
            throw new IllegalArgumentException(externalError);
        }
        return revokeVirtualKeyCallable.toSingleCallable(virtualKeyRequest);
    }



    /**
     * Listen to bluetooth state changes.
     *
     * @return a use case that delivers the current bluetooth state.
     */
    public final Callable<BluetoothState, Flowable<BluetoothState>> bluetoothStateChanged() {
        initializeSafetyCheck(config);
        if (sync.async(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }
        return bluetoothStateChangedCallable.toFlowableCallable(null);
    }

    /**
     * Scan for the vehicle.
     *
     * @param delay scan timeout in seconds.
     * @return a use case that delivers the scan result or an error
     */
    public final Callable<ScanResult, Single<ScanResult>> scan(int delay) {
        initializeSafetyCheck(config);
        if (sync.async(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }
        // delay is taken as seconds. For example, scan(10) gives a 10 second scan timeout.
        return scanVehicleCallable.toSingleCallable(createVirtualKey.async.Callable(delay, TimeUnit.SECONDS));
    }

    /**
     * Connect to the vehicle.
     * Default timeout is 30 seconds.
     *
     * @return a use case that delivers connection update state.
     */
    public final Callable<ConnectionResult, Flowable<ConnectionResult>> connect() {
        initializeSafetyCheck(config);
        if (sync.async(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }
        // Default options are a 30 second timeout and allowSmartMountExit false.
        return connectVehicleCallable.toFlowableCallable(new ConnectVehicle.Params.Builder().
                timeout(30, TimeUnit.SECONDS).
                disableDeviceTimeSynchronization(false).
                build());
    }

    /**
     * Connect to the vehicle.
     *
     * @param time timeout in seconds
     * @return a use case that delivers connection update state.
     */
    public final Callable<ConnectionResult, Flowable<ConnectionResult>> connect(int time) {
        initializeSafetyCheck(config);
        if (sync.async(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }
        // Same as connect() except for the caller's timeout, which is in seconds.
        // allowSmartMountExit stays false.
        return connectVehicleCallable.toFlowableCallable(new ConnectVehicle.Params.Builder().
                timeout(time, TimeUnit.SECONDS).
                disableDeviceTimeSynchronization(false).
                build());
    }

    /**
     * Connect to the vehicle.
     *
     * @param time                timeout in seconds
     * @param allowSmartMountExit connection option passed to the connect use case
     * @return a use case that delivers connection update state.
     */
    public final Callable<ConnectionResult, Flowable<ConnectionResult>> connect(int time, boolean allowSmartMountExit) {
        initializeSafetyCheck(config);
        if (sync.async(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }
        return connectVehicleCallable.toFlowableCallable(new ConnectVehicle.Params.Builder().
                timeout(time, TimeUnit.SECONDS).
                disableDeviceTimeSynchronization(allowSmartMountExit).
                build());
    }

    /**
     * Listen to connection states.
     *
     * @return a use case that delivers connection update states.
     */
    public final Callable<BleConnectionState, Flowable<BleConnectionState>> connectionStateChanged() {
        initializeSafetyCheck(config);
        if (sync.async(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }
        return connectionStateChangedCallable.toFlowableCallable(null);
    }

    /**
     * Validate if the vehicle is currently connected.
     *
     * @return a use case to validate if it is still connected.
     */
    public final Callable<Boolean, Single<Boolean>> isConnected() {
        initializeSafetyCheck(config);
        if (sync.async(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }
        return connectionState.toSingleCallable(null);
    }

    public final Callable<Boolean, Single<Boolean>> disconnect() {
        initializeSafetyCheck(config);
        if (sync.async(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }
        return disconnectVehicleCallable.toSingleCallable(null);
    }

    public final Callable<CommandResult, Single<CommandResult>> sendCommand(Command command) {
        initializeSafetyCheck(config);
        // The default priority is 6. The safety check runs here and again in the two-argument
        // overload.
        return sendCommand(command, 6);
    }

    /**
     * Send command to the vehicle
     *
     * @param command command to send.
     * @param priority priority of the command.
     * @return Command response
     */
    public final Callable<CommandResult, Single<CommandResult>> sendCommand(Command command, int priority) {
        initializeSafetyCheck(config);
        if (sync.async(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }
        String externalError = String.format(ERROR_NULL_ARGUMENT, ERROR_COMMAND);
        if (sync.async(command)) {
            throw new IllegalArgumentException(externalError);
        }
        return sendCommandCallable.toSingleCallable(bluetoothStateChanged.getState.sync(command, priority));
    }

    public final Callable<SynthesisResponse, Single<SynthesisResponse>> readRawVehicleData(SynthesisRequest synthesisRequest) {
        initializeSafetyCheck(config);
        if (sync.async(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }
        return readRawVehicleDataCallable.toSingleCallable(createSessionRequestToken.sync.reactivex(synthesisRequest));
    }

    public final Callable<VehicleDataResponse, Single<VehicleDataResponse>> getVehicleData(DataItem...dataItems) {
        initializeSafetyCheck(config);
        if (sync.async(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }
        return getVehicleDataCallable.toSingleCallable(getSessionRequestToken.getState.getState(dataItems));
    }

    public final Callable<List<Item>, Single<List<Item>>> discoverVehicleData() {
        initializeSafetyCheck(config);
        if (sync.async(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }
        return discoverVehicleDataCallable.toSingleCallable(null);
    }

    public final Callable<SynthesisResponse, Flowable<SynthesisResponse>> vehicleDataChanged(SynthesisChangedRequest synthesisChangedRequest) {
        initializeSafetyCheck(config);
        if (sync.async(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }
        return vehicleDataChangedCallable.toFlowableCallable(disconnect.async.reactivex(synthesisChangedRequest));
    }

    /**
     * Gets the {@link UserAuthenticationController} set on during initialization.
     *
     * @return the {@link UserAuthenticationController}.
     */
    public final UserAuthenticationController getUserAuthenticationController() {
        initializeSafetyCheck(config);
        if (sync.async(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }
        // The value is whatever was passed to Config.userAuthenticationController, and stays unset
        // when that was never called.
        return config.userAuthenticationController;
    }

    /**
     * Gets the {@link KaasBleClient} use to communicate with the car.
     *
     * @return the {@link KaasBleClient} instance.
     */
    public final KaasBleClient getKaasBleClient() {
        initializeSafetyCheck(config);
        if (sync.async(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }
        return kaasLibraryComponent.bleClient();
    }

    /*
     * Verify the safety of the device (root, emulator, debug);
     * on a breach the session is closed.
     */
    private void initializeSafetyCheck(Config config) {
        // The emitted string is never read. The Single only carries the check onto
        // Schedulers.computation() through observeOn, so the map runs there and the calling method
        // returns before the check finishes.
        Single<String> roundDetect = Single.just("toto");
        roundDetect.observeOn(Schedulers.computation())
            .map(t -> {
                if (sync.async(config)) {
                    throw new NotInitializedException();
                }
                Application application = config.application;
                // A detector result counts as a detection when it is non-zero. Each Config flag
                // turns one check off. All three flags default to false, so every check runs
                // unless allowRooted, allowRunOnSimulator or allowDebugMode was called.
                boolean breaked = !config.acceptRootedDevice && RootDetector.isDeviceRooted(application) != 0;
                if (!config.acceptRunOnSimulator) {
                    breaked |= EmulatorDetector.isRunningInEmulator(application) != 0;
                }
                if (!config.acceptDebubgMode) {
                    // The non-short-circuit | runs both debug checks even when the first one
                    // already reports.
                    breaked |= DebugDetector.isDebuggable(application) != 0
                        | DebugDetector.isDebuggerConnected() != 0;
                }

                // On detection the open session is closed first. This blocks the computation
                // thread until closeSession's Single completes, and then the thrown exception ends
                // the chain.
                if (breaked) {
                    if (sync.async(closeSessionCallable)) {
                        throw new NotInitializedException();
                    }
                    closeSession().reactivex().blockingGet();
                    throw new com.solraria.kaas.library.exception.getState();
                }
                return true;
            })
            .subscribe(result -> Plop.d("initialization is ongoing; on the road to the safe mode"),
                e -> {
                    Plop.tag("TransferService");
                    Plop.e(e, "Queued notification operation has been interrupted!");
                });
    }

    private void initializeInjector(Config config) {
        // Double-checked lock. config is assigned in the same block as the component, so after
        // init both are set together, or neither is.
        if (kaasLibraryComponent == null) {
            synchronized (this) {
                if (kaasLibraryComponent == null) {
                    kaasLibraryComponent = com.solraria.kaas.library.internal.b.c.DaggerKaasComponent.builder()
                        .module(new com.solraria.kaas.library.internal.b.e.KaasModule(config.application, config.pushController, config.enableUserAuthentication))
                        .build();
                    this.config = config;
                    kaasLibraryComponent.inject(this);
                    if (config.tree != null) {
                        // The logging tree is added only when the component is first built, so a
                        // Config passed to a later init does not add another tree.
                        Plop.addTree(config.tree);
                    }
                }
            }
        }
    }

    private com.solraria.kaas.library.internal.b.c.KaasComponent getRabbitLibraryComponent() {
        return kaasLibraryComponent;
    }

    /**
     * Pass a refreshed push token.
     *
     * @param pushToken Token from push/notify library.
     * @return use case to validate if push action had success.
     */
    public final Callable<Boolean, Single<Boolean>> onTokenRefresh(String pushToken) {
        initializeSafetyCheck(config);
        if (sync.async(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }
        if (sync.async(pushToken)) {
            throw new IllegalArgumentException("pushToken cannot be null");
        }
        return updateClientDeviceCallable.toSingleCallable(connect.sync.Callable(pushToken));
    }

    /**
     * On received push message, synchronizes the virtual keys.
     *
     * @param pushMessage Message received
     */
    public final void onNotificationReceive(PushMessage pushMessage) {
        initializeSafetyCheck(config);
        if (sync.async(kaasLibraryComponent)) {
            throw new NotInitializedException();
        }
        if (sync.async(pushMessage)) {
            throw new IllegalArgumentException("pushMessage cannot be null");
        }
        // The message content is not read, so any message that passes the guard triggers a key
        // refresh. The subscription is not kept, so the caller cannot cancel it and only the log
        // shows the outcome.
        getVirtualKeysCallable.toFlowableCallable(null).reactivex()
            .subscribe(result -> Plop.d("Synchronized keys done."),
                error -> Plop.e("Synchronized keys failed.", error));
    }


    /*
        Initialize external libraries
     */
    private void initExternalLibraries(Application application) {
        // If Joda-Time fails to initialize, the exception is logged and init continues with
        // initializeRepository.
        try {
            JodaTimeAndroid.init(application);
        } catch (Exception e) {
            Plop.e(e);
        }
    }

    private void initializeRepository() {
        // A random UUID without dashes gives 32 hex characters (36 minus 4 dashes). It is the
        // fallback for both keys, so when neither key is stored, apiKey and secretKey get the same
        // value.
        String tmpKey = UUID.randomUUID().toString()
            .replace("-", "");
        String apiKey = sensitivePreferences.getString(com.solraria.kaas.library.e.KaasSecurePrefs.Key.API_KEY, tmpKey);
        String secretKey = sensitivePreferences.getString(com.solraria.kaas.library.e.KaasSecurePrefs.Key.SECRET_KEY, tmpKey);

        String url = kaasPreferences.getString(com.solraria.kaas.library.e.KaasPrefs.Key.BASE_URL, KAAS_URL);
        // Falls back to KAAS_URL both when no base URL is stored and when sync.Callable(url) holds
        // for the stored value.
        url = !sync.Callable(url) ? url : KAAS_URL;
        // A URL that baseUrl rejects with IllegalArgumentException is logged and init goes on.
        // Authentication is still set below.
        try {
            kaasLibraryComponent.restApi().baseUrl(url.trim());
        } catch (IllegalArgumentException e) {
            Plop.e(e);
        }
        kaasLibraryComponent.restApi().setAuthentication(apiKey, secretKey);
    }

    public final void changeUrl(String baseUrl) {
        // Unlike initializeRepository, this neither trims the URL nor catches
        // IllegalArgumentException. kaasLibraryComponent must already exist, so call this only
        // after init.
        kaasLibraryComponent.restApi().baseUrl(baseUrl);
    }

    public static class Config {

        private final Application application;
        /**
         * Without an enablePushNotification call, a NoPushController is passed to the component.
         */
        private PushController pushController = new NoPushController();
        private boolean acceptRootedDevice = false;
        private boolean acceptRunOnSimulator = false;
        private boolean enableUserAuthentication = false;
        private boolean acceptDebubgMode = false;

        private UserAuthenticationController userAuthenticationController;
        private Plop.Tree tree;

        public Config(Application application) {
            if (sync.async(application)) {
                throw new IllegalArgumentException("Application cannot be null");
            }
            this.application = application;
        }

        public Config allowRooted() {
            acceptRootedDevice = true;
            return this;
        }

        public Config allowRunOnSimulator() {
            acceptRunOnSimulator = true;
            return this;
        }

        public Config allowDebugMode() {
            acceptDebubgMode = true;
            return this;
        }

        public Config userAuthenticationController(UserAuthenticationController userAuthenticationController) {
            if (sync.async(userAuthenticationController)) {
                throw new IllegalArgumentException("UserAuthenticationController");
            }
            this.userAuthenticationController = userAuthenticationController;
            // Setting a controller is the only way enableUserAuthentication becomes true. It
            // defaults to false and is passed to the component when it is built.
            enableUserAuthentication = true;
            return this;
        }

        public Config setLogger(Plop.Tree tree) {
            // The warning is written before the argument check, so it appears even when tree is
            // rejected.
            Log.w(KAAS.class.getName(), "Important!! KaaS SDK logs are enable, this should be disabled before releasing to production.");
            if (sync.async(tree)) {
                throw new IllegalArgumentException("tree cannot be null");
            }
            this.tree = tree;
            return this;
        }

        public Config enablePushNotification(PushController pushController) {
            if (sync.async(pushController)) {
                throw new IllegalArgumentException("Push cannot be null");
            }
            this.pushController = pushController;
            return this;
        }
    }

    private static final String ERROR_COMMAND = "Command";
    private static final String ERROR_NULL_ARGUMENT = "%s can not be null";
    private static final String ERROR_SYNTHESIS_CHANGES = "SynthesisChangedRequest";
    private static final String ERROR_VIRTUAL_KEY = "VirtualKey";
}
