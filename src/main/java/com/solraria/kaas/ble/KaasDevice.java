/*
 * Tracks one scanned BLE device and runs its connect pipeline: establishConnection opens GATT,
 * requests the MTU, discovers services, builds the profile's connection from its notification
 * streams, has the config's controller authenticate it, then stores it in connection and sets
 * CONNECTED. The state subject is shared by the pipeline and disconnect(), which pushes into
 * disconnectRequests; the pipeline's takeUntil turns that into completion. One end action then
 * clears connection, revokes the controller if authentication had started, and sets DISCONNECTED
 * again.
 */
package com.solraria.kaas.ble;

import android.bluetooth.BluetoothGattService;

import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.RxBleDeviceServices;
import com.solraria.kaas.ble.exception.BleAuthenticationException;
import com.solraria.kaas.ble.exception.UnknownBleDeviceType;
import com.solraria.kaas.ble.internal.authentication.AuthenticationController;
import com.solraria.kaas.ble.internal.connection.rabbit.AuthService;
import com.solraria.kaas.ble.internal.connection.rabbit.RabbitBleConnection;
import com.solraria.kaas.ble.internal.connection.rabbit.TransferService;
import com.solraria.kaas.ble.internal.connection.rabbit.VehicleDataService;
import com.solraria.kaas.ble.internal.connection.rcktwo.RckTwoBleConnection;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A KaaS device found by a scan, and its connection.
 */
public final class KaasDevice {

    private final RxBleDevice rxBleDevice;
    /**
     * Starts at DISCONNECTED, so getConnectionState never returns null and each new observer gets
     * the current state first.
     */
    private final BehaviorSubject<ConnectionState> state = BehaviorSubject.createDefault(ConnectionState.DISCONNECTED);
    /**
     * Keeps nothing: a request reaches only a pipeline that is subscribed when disconnect() emits
     * it.
     */
    private final PublishSubject<Boolean> disconnectRequests = PublishSubject.create();
    /**
     * volatile because the pipeline writes it and callers of getKaasBleConnection read it,
     * possibly on other threads; it is non-null only after authentication succeeded.
     */
    private volatile KaasBleConnection connection;

    KaasDevice(RxBleDevice rxBleDevice) {
        this.rxBleDevice = rxBleDevice;
    }

    String getMacAddress() {
        return rxBleDevice.getMacAddress();
    }

    public ConnectionState getConnectionState() {
        return state.getValue();
    }

    /**
     * The current state, then each change.
     */
    public Flowable<ConnectionState> observeConnectionStateChanges() {
        return state.toFlowable(BackpressureStrategy.LATEST);
    }

    /**
     * The authenticated connection, or null when not connected.
     */
    public KaasBleConnection getKaasBleConnection() {
        return connection;
    }

    /**
     * Connects over GATT with the config's MTU, discovers the services, lets the config's controller
     * authenticate, then emits the connection. The state is DISCONNECTED again (and the controller
     * revoked) before the Flowable ends: it completes after disconnect(); a lost
     * link ends it with RxAndroidBle's BleDisconnectedException, a failed authentication with
     * BleAuthenticationException, a device without KaaS services with UnknownBleDeviceType.
     */
    public Flowable<KaasBleConnection> establishConnection(KaasDeviceConfig config) {
        AuthenticationController controller = config.getAuthenticationController();
        // Deferred so each subscription gets its own authenticating and ended flags, and a
        // resubscription starts fresh.
        return Observable.defer(() -> {
                    AtomicBoolean authenticating = new AtomicBoolean();
                    AtomicBoolean ended = new AtomicBoolean();
                    // Wired to both doOnTerminate and doOnDispose; ended lets only the first of
                    // them act, so revoke and the DISCONNECTED update happen once per
                    // subscription.
                    Action end = () -> {
                        if (!ended.getAndSet(true)) {
                            connection = null;
                            // Set only once authenticate was subscribed; a failure during MTU,
                            // discovery or service setup never reached the controller, so there is
                            // nothing to revoke.
                            if (authenticating.get()) {
                                controller.revoke();
                            }
                            setState(ConnectionState.DISCONNECTED);
                        }
                    };
                    // The false argument asks RxAndroidBle for a direct connection rather than
                    // autoConnect.
                    return rxBleDevice.establishConnection(false)
                            .flatMap(rxConnection -> rxConnection.requestMtu(config.getMtu())
                                    .flatMap(mtu -> rxConnection.discoverServices())
                                    .flatMapObservable(services -> openServices(rxConnection, services)))
                            .flatMapSingle(kaasConnection -> controller.authenticate(kaasConnection)
                                    .doOnSubscribe(disposable -> authenticating.set(true))
                                    .flatMap(authenticationState -> authenticationState.isSuccessful()
                                            ? Single.just(kaasConnection)
                                            : Single.<KaasBleConnection>error(new BleAuthenticationException(authenticationState))))
                            .doOnNext(kaasConnection -> {
                                // Set before CONNECTED is emitted, so an observer reacting to
                                // CONNECTED finds getKaasBleConnection non-null.
                                connection = kaasConnection;
                                setState(ConnectionState.CONNECTED);
                            })
                            .takeUntil(disconnectRequests)
                            .doOnSubscribe(disposable -> setState(ConnectionState.CONNECTING))
                            .doOnTerminate(end)
                            .doOnDispose(end);
                })
                .toFlowable(BackpressureStrategy.LATEST);
    }

    /**
     * Ends the connection, if any.
     */
    public void disconnect() {
        // Skipped when DISCONNECTED: setting DISCONNECTING then would stick, as no pipeline's end
        // action would bring the state back.
        if (state.getValue() != ConnectionState.DISCONNECTED) {
            setState(ConnectionState.DISCONNECTING);
            disconnectRequests.onNext(true);
        }
    }

    /**
     * synchronized because disconnect() and the pipeline may call it from different threads, and a
     * Subject's onNext calls must not overlap.
     */
    private synchronized void setState(ConnectionState connectionState) {
        state.onNext(connectionState);
    }

    /**
     * Sets up the notifications of the device's services and wraps them in the connection type its
     * services tell (vehicle data service present: Rabbit, else RCK 2).
     */
    private Observable<KaasBleConnection> openServices(RxBleConnection rxConnection, RxBleDeviceServices services) {
        // Both the auth and transfer services are required; without either the pipeline fails
        // before any notification is set up.
        if (!offers(services, AuthService.SERVICE) || !offers(services, TransferService.SERVICE)) {
            return Observable.error(new UnknownBleDeviceType(getMacAddress()));
        }
        // Each setupNotification emits the notification stream once the notification is enabled;
        // zip builds the connection only after every stream it combines has been set up.
        Observable<Observable<byte[]>> auth = rxConnection.setupNotification(AuthService.NOTIFY_CHARACTERISTIC);
        Observable<Observable<byte[]>> transfer = rxConnection.setupNotification(TransferService.NOTIFY_CHARACTERISTIC);
        if (!offers(services, VehicleDataService.SERVICE)) {
            return Observable.zip(auth, transfer, (authNotifications, transferNotifications) ->
                    new RckTwoBleConnection(new AuthService(rxConnection, authNotifications),
                            new TransferService(rxConnection, transferNotifications)));
        }
        // Vehicle data service present: the third notification joins the zip, giving the Rabbit
        // profile.
        return Observable.zip(auth, transfer, rxConnection.setupNotification(VehicleDataService.NOTIFY_CHARACTERISTIC),
                (authNotifications, transferNotifications, vehicleDataNotifications) ->
                        new RabbitBleConnection(new AuthService(rxConnection, authNotifications),
                                new TransferService(rxConnection, transferNotifications),
                                new VehicleDataService(rxConnection, vehicleDataNotifications)));
    }

    /**
     * Linear scan of the discovered services by UUID; false when discovery returned none.
     */
    private static boolean offers(RxBleDeviceServices services, UUID uuid) {
        for (BluetoothGattService service : services.getBluetoothGattServices()) {
            if (service.getUuid().equals(uuid)) {
                return true;
            }
        }
        return false;
    }
}
