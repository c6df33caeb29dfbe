/*
 * Authenticates an RckTwoBleConnection. It starts the command observer and time-sync observation
 * on the transfer service, then runs time synchronisation, sends pending ECU messages, reloads the
 * virtual key and opens a TLS session over the auth service. The session state is translated into
 * an AuthenticationState. A time sync that is needed but blocked by missing or bad internet fails
 * with KaaSBleTimeSyncException. Each stage logs its duration, and after success newly observed
 * ECU messages trigger further sends until revoke, which also disposes the time sync service.
 */
package com.solraria.kaas.library.internal.c;

import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.ble.Utils;
import com.solraria.kaas.ble.internal.authentication.AuthenticationController;
import com.solraria.kaas.ble.internal.connection.rabbit.AuthService;
import com.solraria.kaas.ble.internal.connection.rabbit.TransferService;
import com.solraria.kaas.ble.internal.connection.rcktwo.RckTwoBleConnection;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.core.security.TlsCommunication;
import com.solraria.kaas.library.KAAS;
import com.solraria.kaas.library.exception.ble.KaaSBleTimeSyncException;
import com.solraria.kaas.library.external.UserAuthenticationController;
import com.solraria.kaas.library.internal.a.EcuCommandObserver;
import com.solraria.kaas.library.internal.a.b.TimeSyncService;
import com.solraria.kaas.library.internal.a.EcuMessageSender;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

import org.joda.time.DateTime;

public final class RckTwoAuthenticationController implements AuthenticationController {

    /**
     * Controllers
     */
    private final EcuCommandObserver sessionSync;
    private final SecurityController securityController;
    private final EcuMessageSender ecuMessageController;
    private final TimeSyncService timeSyncController;

    /**
     * Repositories
     */
    private final VirtualKeyRepository virtualKeyRepository;

    /**
     * Holders
     */
    private final UserAuthenticationController userAuthController;
    /**
     * The key this controller was built for; its id and online flag select which copy the
     * repository returns, and it is passed to the observer, the time sync and the message sender.
     */
    private final VirtualKeyPrivate virtualKeyPrivate;

    /**
     * Disposables
     */
    private Disposable cancel;

    /**
     * Unlike the Rabbit variant there is no skip flag, so time synchronisation runs on every
     * authenticate call, and the time sync service carries no name qualifier.
     */
    public RckTwoAuthenticationController(EcuMessageSender ecuMessageController,
                                          EcuCommandObserver sessionSync,
                                          TimeSyncService timeSyncController,
                                          SecurityController securityController,
                                          VirtualKeyRepository virtualKeyRepository,
                                          VirtualKeyPrivate virtualKeyPrivate) {
        this.ecuMessageController = ecuMessageController;
        this.sessionSync = sessionSync;
        this.timeSyncController = timeSyncController;
        this.securityController = securityController;
        // Resolved from the shared KAAS instance when the controller is created and passed to each
        // RckTwoUserAuthRetry.
        this.userAuthController = KAAS.shared.getUserAuthenticationController();
        this.virtualKeyRepository = virtualKeyRepository;
        this.virtualKeyPrivate = virtualKeyPrivate;
    }

    /**
     * The cast throws ClassCastException for a connection that is not RckTwo. sessionSync.start
     * and observeTimeSync run immediately, while the later steps wait for the returned Single to
     * be subscribed.
     */
    @Override
    public final Single<AuthenticationState> authenticate(KaasBleConnection kaasBleConnection) {
        final AtomicReference<DateTime> tlsTime = new AtomicReference<>();
        RckTwoBleConnection rckTwoBleConnection = (RckTwoBleConnection)kaasBleConnection;
        TransferService service = rckTwoBleConnection.getTransferService();
        AuthService authService = rckTwoBleConnection.getAuthService();

        sessionSync.start(service, virtualKeyPrivate);
        // Observation runs alongside the one-shot synchronize below and is only released by
        // timeSyncController.dispose in revoke.
        timeSyncController.observeTimeSync(service, virtualKeyPrivate);

        final AtomicReference<DateTime> timeSyncTime = new AtomicReference<>();
        return timeSyncController.synchronize(service, virtualKeyPrivate).doOnSubscribe(__ -> timeSyncTime.set(new DateTime()))
                .doOnSuccess(result -> Plop.d("[SPEED] [TIME SYNC] [%s]", Utils.parseToIntervalTime(timeSyncTime.get(), new DateTime())))
                .flatMap(timeSyncStatus -> {
            // For example, NEEDED_BUT_NO_INTERNET_CONNECTION ends the chain with
            // KaaSBleTimeSyncException before any ECU message is sent; all other statuses
            // continue.
            switch (timeSyncStatus) {
                case NEEDED_BUT_BAD_INTERNET_CONNECTION:
                case NEEDED_BUT_NO_INTERNET_CONNECTION:
                    return Single.error(KaaSBleTimeSyncException::new);
                default:
                    final AtomicReference<DateTime> ecuSyncTime = new AtomicReference<>();
                    // An error from sending aborts authentication, but sync.Callable() being false
                    // only logs a warning and the TLS step still runs.
                    return ecuMessageController.sendPendingMessages(service, virtualKeyPrivate)
                            .doOnSubscribe(__ -> ecuSyncTime.set(new DateTime()))
                            .doOnSuccess(sync -> Plop.d("[SPEED] [ECU MSG SYNC] [%s]", Utils.parseToIntervalTime(ecuSyncTime.get(), new DateTime())))
                            .flatMap(sync -> {
                                if (!sync.Callable()) {
                                    Plop.w("Impossible to synchronize some ecu messages");
                                }
                                // Reload the virtual key, then open the TLS session over the auth service.
                                Single<VirtualKeyPrivate> vkPrivate = virtualKeyRepository.getVirtualKey(virtualKeyPrivate.getId(), virtualKeyPrivate.isFlagClientDevicePublicKeyOnline());
                                return vkPrivate.flatMap(privateVirtualKey -> {
                                    TlsCommunication tlsCommunication = new TlsCommunicationAdapter(authService);
                                    // The flag passed here is false, where the Rabbit controller
                                    // passes true. RckTwoUserAuthRetry resubscribes openSession
                                    // only after the user prompt answers true.
                                    return securityController.openSession(tlsCommunication, privateVirtualKey, false)
                                            .retryWhen(new RckTwoUserAuthRetry(userAuthController))
                                            .map(result -> {
                                                // INVALID_KEY and TLS_ALERT collapse into
                                                // AUTHENTICATION_FAILED; any state other than
                                                // SUCCESSFUL beyond those becomes ERROR_UNKNOWN.
                                                switch (result) {
                                                    case SUCCESSFUL:
                                                        return AuthenticationState.SUCCESSFUL;
                                                    case INVALID_KEY:
                                                    case TLS_ALERT:
                                                        return AuthenticationState.AUTHENTICATION_FAILED;
                                                    default:
                                                        return AuthenticationState.ERROR_UNKNOWN;
                                                }
                                            });
                                }).doOnSubscribe(__ -> tlsTime.set(new DateTime()))
                                        .doOnSuccess(result -> Plop.d("[SPEED] [TLS SESSION] [%s]", Utils.parseToIntervalTime(tlsTime.get(), new DateTime())));
                            });
            }
        }).doOnSuccess(authenticationState -> {
            // Non-successful states complete the Single without starting forwarding, leaving
            // cancel as it was.
            if (authenticationState.isSuccessful()) {
                // Keep forwarding ecu messages that arrive after authentication.
                cancel = ecuMessageController.observeEcuMessages(virtualKeyPrivate).flatMap(states -> {
                    // An empty batch emits Callable(true) without sending, so the log reports
                    // success. A stream error is logged and ends forwarding.
                    if (!states.isEmpty()) {
                        Plop.d("New ecu messages received");
                        return ecuMessageController.sendPendingMessages(service, virtualKeyPrivate).toFlowable();
                    } else {
                        return Flowable.just(new com.solraria.kaas.library.c.Callable(true));
                    }
                }).subscribe(sync -> Plop.d("Ecu messages successfully = %s sent to RCK2 ", sync.Callable()),
                        throwable -> Plop.e(throwable, "An unexpected error occurred while ecu messages were retrieved"));
            }
        });
    }

    /**
     * Closes the session, stops the observer and time sync, then disposes the forwarding
     * subscription if one was created.
     */
    @Override
    public final void revoke() {
        securityController.closeSession();
        sessionSync.stop();
        timeSyncController.dispose();
        if (cancel != null) {
            cancel.dispose();
        }
    }
}
