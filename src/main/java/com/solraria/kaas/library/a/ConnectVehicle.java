/*
 * Connects over BLE to the vehicle of the currently selected virtual key and emits
 * ConnectionResult.SUCCESSFUL once a connection exists. executeFlowable first requires the
 * SESSION_OPEN flag in KaasPrefs, then loads the selected key and scans for a device with the
 * key's Bluetooth name. It either reports an existing connection at once or builds a
 * KaasDeviceConfig, whose authentication controller depends on the key's module type, and opens
 * the connection. One timer from Params bounds the scan and the connection together, and failures
 * are turned into KaaS exception types. The deviceFound field is shared by all calls on one
 * instance and tells a timeout during scanning from one during connecting.
 */
package com.solraria.kaas.library.a;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.ble.KaasDevice;
import com.solraria.kaas.ble.KaasDeviceConfig;
import com.solraria.kaas.ble.Utils;
import com.solraria.kaas.ble.exception.BleAuthenticationException;
import com.solraria.kaas.ble.internal.authentication.AuthenticationController;
import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.repository.entity.ModuleType;
import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.library.sync;
import com.solraria.kaas.library.e.KaasPrefs;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.exception.ble.KaaSBleAuthenticationException;
import com.solraria.kaas.library.exception.ble.KaaSBleConnectionTimeoutException;
import com.solraria.kaas.library.exception.ble.KaaSBleDisconnectedException;
import com.solraria.kaas.library.exception.ble.KaaSBleException;
import com.solraria.kaas.library.exception.ble.KaaSBleScanDeviceNotFoundException;
import com.solraria.kaas.library.external.ConnectionResult;
import com.solraria.kaas.library.internal.SelectedVirtualKeyProvider;
import com.solraria.kaas.library.internal.a.EcuMessageSender;
import com.solraria.kaas.library.internal.a.EcuCommandObserver;
import com.solraria.kaas.library.internal.a.b.TimeSynchronizer;
import com.solraria.kaas.library.internal.c.RabbitAuthenticationController;
import com.solraria.kaas.library.internal.c.RckTwoAuthenticationController;
import com.solraria.kaas.logging.Plop;
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException;

import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

import org.joda.time.DateTime;

/**
 * Internal operation that handles the BLE connection to a vehicle equipped with KaaS.
 */
public class ConnectVehicle extends readRawVehicleData {

    private final SelectedVirtualKeyProvider virtualKeySource;
    private final KaasPrefs kaasPreferences;
    private final KaasBleClient bleClient;
    private final VirtualKeyRepository virtualKeyRepository;
    /**
     * Like virtualKeyRepository, commandSender, responseHandler and connectionStore, this is only
     * handed to the authentication controller that executeFlowable builds for each connection.
     */
    private final SecurityController securityController;
    /**
     * Set to null in the constructor and, being final, never changed. The controllers that do the
     * connecting are created per call in executeFlowable.
     */
    private final AuthenticationController authenticationController;
    private final EcuMessageSender commandSender;
    private final EcuCommandObserver responseHandler;
    private final TimeSynchronizer connectionStore;
    /**
     * Set to false when a scan is subscribed and to true when the scan finds the device. The error
     * mapper reads it to tell a scan timeout from a connection timeout. As an instance field, it
     * holds the result of the most recent scan on this object.
     */
    private boolean deviceFound = false;

    /**
     * Initializes a new instance of this class.
     *
     * @param dependencies         particular dependencies.
     * @param settings             provides common settings.
     * @param kaasPreferences      provides SDK preferences.
     * @param bleClient            the BLE client used to scan/connect with surrounding BLE
     *                             devices.
     * @param virtualKeyRepository the virtual key repository.
     * @param virtualKeySource     provides the currently selected virtual key.
     * @param connectionStore      passed to the authentication controllers.
     * @param securityController   the security controller instance used to provide
     *                             encryption capabilities in the SDK.
     * @param ecuCommandSender     passed to the authentication controllers.
     * @param ecuResponseHandler   passed to the authentication controllers.
     */
    @Inject
    ConnectVehicle(
            com.solraria.kaas.library.d.Callable dependencies,
            sync settings,
            KaasPrefs kaasPreferences,
            KaasBleClient bleClient,
            VirtualKeyRepository virtualKeyRepository,
            SelectedVirtualKeyProvider virtualKeySource,
            TimeSynchronizer connectionStore,
            SecurityController securityController,
            EcuMessageSender ecuCommandSender,
            EcuCommandObserver ecuResponseHandler) {
        super(dependencies);
        this.virtualKeySource = virtualKeySource;
        this.connectionStore = connectionStore;
        this.kaasPreferences = kaasPreferences;
        this.bleClient = bleClient;
        this.virtualKeyRepository = virtualKeyRepository;
        this.securityController = securityController;
        this.commandSender = ecuCommandSender;
        this.responseHandler = ecuResponseHandler;
        this.authenticationController = null;
    }

    /**
     * Expects a Params instance. The scan, the connection and the timer start only when the
     * returned Flowable is subscribed.
     */
    @Override
    public final Flowable<ConnectionResult> executeFlowable(Object o) {
        // Any other argument type throws ClassCastException right here. A null argument passes the
        // cast but fails with a NullPointerException once the lambdas read its timeout or flag.
        Params params = (Params) o;
        // Checked when the flow is built, not when it is subscribed. A Flowable built while the
        // session was open still runs if the session is closed afterwards.
        if (!kaasPreferences.getFlag(KaasPrefs.Key.SESSION_OPEN)) {
            return Flowable.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }
        // Written on outer subscription and read for each emitted result, to log the time from
        // subscription to connection.
        AtomicReference<DateTime> connectStart = new AtomicReference<>();
        // Errors from getSelectedVirtualKey happen outside the error mapping below. They reach the
        // subscriber as they are and are not bounded by the Params timer.
        return virtualKeySource
                .getSelectedVirtualKey()
                .toFlowable()
                .flatMap(
                        virtualKey -> {
                            // Created per selected key, so the scan time logged below covers only
                            // this scan.
                            AtomicReference<DateTime> scanStart = new AtomicReference<>();
                            return bleClient
                                    .scanKaasDevice(virtualKey.getBluetoothName())
                                    .doOnSubscribe(disposable -> {
                                        // Reset before every scan, because the same ConnectVehicle
                                        // can serve several calls and an earlier call may have
                                        // left it true.
                                        deviceFound = false;
                                        scanStart.set(new DateTime());
                                    })
                                    .doOnSuccess(kaasScanResult -> {
                                        deviceFound = true;
                                        Plop.d("[SPEED] [SCAN VEHICLE BEFORE CONNECTION] [%s]", Utils.parseToIntervalTime(scanStart.get(), new DateTime()));
                                    })
                                    .toFlowable()
                                    .flatMap(
                                            kaasScanResult -> {
                                                // The scan result carries the KaasDevice that is
                                                // used both for the connection check and for
                                                // establishConnection.
                                                KaasDevice device = kaasScanResult.getKaasDevice();
                                                // An existing connection is reported as SUCCESSFUL
                                                // without building a config or authenticating again.
                                                if (device.getConnectionState().isConnected()) {
                                                    return Flowable.just(ConnectionResult.SUCCESSFUL);
                                                } else {
                                                    boolean disableDeviceTimeSynchronization = params.disableDeviceTimeSynchronization;
                                                    // The config built here is discarded; the connection always uses the module type specific controller
                                                    if (sync.reactivex(authenticationController)) {
                                                        virtualKey.getSharedDeviceModuleType();
                                                        ModuleType moduleType = ModuleType.RCK_2;
                                                        new KaasDeviceConfig.Builder(authenticationController, 244).build();
                                                    }
                                                    // Only RCK_2 uses RckTwoAuthenticationController.
                                                    // Every other module type goes through
                                                    // RabbitAuthenticationController, and only that
                                                    // controller receives the time-synchronization flag.
                                                    // Both builders get the same value, 244.
                                                    KaasDeviceConfig deviceConfig = virtualKey.getSharedDeviceModuleType() == ModuleType.RCK_2 ?
                                                            new KaasDeviceConfig.Builder(
                                                                    new RckTwoAuthenticationController(
                                                                            commandSender,
                                                                            responseHandler,
                                                                            connectionStore,
                                                                            securityController,
                                                                            virtualKeyRepository,
                                                                            virtualKey),
                                                                    244)
                                                                    .build() :
                                                            new KaasDeviceConfig.Builder(
                                                                    new RabbitAuthenticationController(
                                                                            commandSender,
                                                                            responseHandler,
                                                                            connectionStore,
                                                                            securityController,
                                                                            virtualKeyRepository,
                                                                            virtualKey,
                                                                            disableDeviceTimeSynchronization),
                                                                    244)
                                                                    .build();

                                                    // Every connection object the device emits maps to
                                                    // SUCCESSFUL. The first one also stops the timeout
                                                    // below from firing.
                                                    return device
                                                            .establishConnection(deviceConfig)
                                                            .map(kaasBleConnection -> ConnectionResult.SUCCESSFUL);
                                                }
                                            })
                                    .timeout(Flowable.timer(params.timeout, params.timeUnit), value -> Flowable.never())
                                    .onErrorResumeNext(throwable -> {
                                        // The Params timer starts when the scan chain is
                                        // subscribed. If no result has arrived by then, it fails
                                        // the chain with a TimeoutException; later results get
                                        // Flowable.never() and so have no limit. Errors are then
                                        // mapped by type, checked in this order.
                                        if (throwable instanceof BleAuthenticationException) {
                                            // Passing a supplier to Flowable.error creates a new
                                            // exception for each subscriber instead of sharing one
                                            // instance.
                                            return Flowable.error(KaaSBleAuthenticationException::new);
                                        } else if (throwable instanceof BleDisconnectedException) {
                                            return Flowable.error(KaaSBleDisconnectedException::new);
                                        } else if (throwable instanceof TimeoutException) {
                                            // Example: with a 10 second timeout, a device found
                                            // after 3 seconds but not connected by 10 seconds
                                            // gives KaaSBleConnectionTimeoutException carrying 10.
                                            // No device found within 10 seconds gives
                                            // KaaSBleScanDeviceNotFoundException. Only the number
                                            // is passed on, not the unit.
                                            if (deviceFound) {
                                                return Flowable.error(new KaaSBleConnectionTimeoutException(params.timeout));
                                            } else {
                                                return Flowable.error(KaaSBleScanDeviceNotFoundException::new);
                                            }
                                        } else {
                                            // Any other error, including one from an
                                            // authentication controller that is not a
                                            // BleAuthenticationException, is wrapped in a
                                            // KaaSBleException built from the original throwable.
                                            return Flowable.error(new KaaSBleException(throwable));
                                        }
                                    });
                        })
                .doOnSubscribe(subscription -> connectStart.set(new DateTime()))
                .doOnNext(it -> Plop.d("[SPEED] [COMPLETE CONNECTION] [%s]", Utils.parseToIntervalTime(connectStart.get(), new DateTime())));
    }

    @Override
    protected final String logTag() {
        return "ConnectVehicle";
    }

    /**
     * Holds all input parameters for this operation.
     */
    public static final class Params {

        /**
         * Set only through Builder. timeout and timeUnit go straight to Flowable.timer, and
         * timeout alone goes into KaaSBleConnectionTimeoutException.
         */
        private final long timeout;
        private final TimeUnit timeUnit;
        /**
         * Passed only to RabbitAuthenticationController.
         */
        private final boolean disableDeviceTimeSynchronization;

        /**
         * Private, so Params objects are made only by Builder.build().
         */
        private Params(long timeout, TimeUnit timeUnit, boolean disableDeviceTimeSynchronization) {
            this.timeout = timeout;
            this.timeUnit = timeUnit;
            this.disableDeviceTimeSynchronization = disableDeviceTimeSynchronization;
        }

        @Override
        public final String toString() {
            return "Params{" +
                    "timeout=" + timeout +
                    ", timeUnit=" + timeUnit +
                    ", disableDeviceTimeSynchronization=" + disableDeviceTimeSynchronization +
                    '}';
        }

        /**
         * Builds the parameters to be consumed internally by this operation.
         */
        public static final class Builder {

            /**
             * Defaults are 0, null and false until the setters are called. timeout(...) must be
             * called before build(), since the operation hands timeUnit to Flowable.timer.
             */
            private long timeout;
            private TimeUnit timeUnit;
            private boolean disableDeviceTimeSynchronization;

            /**
             * Configures the timeout for the bluetooth connection.
             *
             * @param timeout  connection timeout.
             * @param timeUnit connection timeout time unit.
             * @return the current instance.
             */
            public final Builder timeout(long timeout, TimeUnit timeUnit) {
                // Sets both values together, so a number is never stored without its unit. For
                // example, timeout(15, TimeUnit.SECONDS) bounds the scan plus the connection at 15
                // seconds.
                this.timeout = timeout;
                this.timeUnit = timeUnit;
                return this;
            }

            /**
             * Configures the device time synchronization.
             *
             * @param disableDeviceTimeSynchronization <code>true</code> to disable the device
             *                                         time synchronization; <code>false</code>
             *                                         otherwise.
             * @return the current instance.
             */
            public final Builder disableDeviceTimeSynchronization(boolean disableDeviceTimeSynchronization) {
                // Defaults to false, so the Rabbit controller receives false unless this is called
                // with true.
                this.disableDeviceTimeSynchronization = disableDeviceTimeSynchronization;
                return this;
            }

            /**
             * Builds the operation parameters instance.
             *
             * @return the current parameters.
             */
            public final Params build() {
                // Copies the current values, so later setter calls on the same Builder do not
                // change a Params already built.
                return new Params(timeout, timeUnit, disableDeviceTimeSynchronization);
            }
        }
    }
}
