/*
 * Authenticates a RabbitBleConnection in a fixed order. It starts the EcuCommandObserver, then
 * runs time synchronisation unless skipTimeSync is set, then sends pending ECU messages. After
 * that it reloads the virtual key and opens a TLS session over the auth service, mapping the
 * session state to an AuthenticationState. A time sync that is needed but lacks a good internet
 * connection ends the chain with KaaSBleTimeSyncException before any message or TLS step. Each
 * stage logs its duration through Plop.d. After a successful result, a subscription resends
 * pending messages whenever new ECU messages are observed, until revoke closes the session, stops
 * the observer and disposes that subscription.
 */
package com.solraria.kaas.library.internal.c;

import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.ble.Utils;
import com.solraria.kaas.ble.internal.authentication.AuthenticationController;
import com.solraria.kaas.ble.internal.connection.rabbit.AuthService;
import com.solraria.kaas.ble.internal.connection.rabbit.RabbitBleConnection;
import com.solraria.kaas.ble.internal.connection.rabbit.TransferService;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.core.security.TlsCommunication;
import com.solraria.kaas.library.KAAS;
import com.solraria.kaas.library.exception.ble.KaaSBleTimeSyncException;
import com.solraria.kaas.library.external.UserAuthenticationController;
import com.solraria.kaas.library.internal.a.EcuCommandObserver;
import com.solraria.kaas.library.internal.a.b.async;
import com.solraria.kaas.library.internal.a.b.TimeSyncService;
import com.solraria.kaas.library.internal.a.EcuMessageSender;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Named;

import org.joda.time.DateTime;

public final class RabbitAuthenticationController implements AuthenticationController {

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
    private boolean skipTimeSync;
    /**
     * Handed to every RabbitUserAuthRetry created in authenticate, so the user can be prompted
     * when opening the TLS session fails for lack of user authentication.
     */
    private final UserAuthenticationController userAuthenticationController;
    private final VirtualKeyPrivate virtualKeyPrivate;

    /**
     * Disposables
     */
    private Disposable checkStateNotRunning;

    public RabbitAuthenticationController(EcuMessageSender ecuMessageController,
                                          EcuCommandObserver sessionSync,
                                          @Named("RabbitTimeSynchronisationController") TimeSyncService timeSyncController,
                                          SecurityController securityController,
                                          VirtualKeyRepository virtualKeyRepository,
                                          VirtualKeyPrivate virtualKeyPrivate,
                                          boolean skipTimeSync) {
        this.ecuMessageController = ecuMessageController;
        this.sessionSync = sessionSync;
        this.timeSyncController = timeSyncController;
        this.securityController = securityController;
        // Read from the shared KAAS instance at construction, so the controller registered there
        // at that moment is the one used for later prompts.
        this.userAuthenticationController = KAAS.shared.getUserAuthenticationController();
        this.virtualKeyRepository = virtualKeyRepository;
        this.virtualKeyPrivate = virtualKeyPrivate;
        this.skipTimeSync = skipTimeSync;
    }

    /**
     * The cast throws ClassCastException for any other connection type. sessionSync.start runs as
     * soon as this method is called, while the steps inside flatMap run only once the returned
     * Single is subscribed.
     */
    @Override
    public final Single<AuthenticationState> authenticate(KaasBleConnection kaasBleConnection) {
        // Each timing reference is set in doOnSubscribe and read in doOnSuccess to log the elapsed
        // time of one stage; tlsTime spans both the key reload and the TLS handshake.
        final AtomicReference<DateTime> tlsTime = new AtomicReference<>();
        RabbitBleConnection rabbitBleConnection = (RabbitBleConnection)kaasBleConnection;
        TransferService service = rabbitBleConnection.getTransferService();
        AuthService authService = rabbitBleConnection.getAuthService();

        // Started before any stage of the chain so it is already running during time sync and
        // message transfer; revoke is what stops it.
        sessionSync.start(service, virtualKeyPrivate);

        final AtomicReference<DateTime> timeSyncTime = new AtomicReference<>();
        Single<async> timeSyncSingle;
        // With skipTimeSync the chain goes straight to message sending, because async.SKIPPED is
        // not one of the two error cases matched below; the logged interval is a fixed zero.
        if (skipTimeSync) {
            Plop.d("[SPEED] [TIME SYNC] [00:00.000]");
            timeSyncSingle = Single.just(async.SKIPPED);
        } else {
            timeSyncSingle = timeSyncController.synchronize(service, virtualKeyPrivate)
                    .doOnSubscribe(__ -> timeSyncTime.set(new DateTime()))
                    .doOnSuccess(result -> Plop.d("[SPEED] [TIME SYNC] [%s]", Utils.parseToIntervalTime(timeSyncTime.get(), new DateTime())));
        }
        // The two internet-related statuses abort authentication; every other status, SKIPPED
        // included, falls through to the message step.
        return timeSyncSingle.flatMap(timeSyncStatus -> {
            switch (timeSyncStatus) {
                case NEEDED_BUT_BAD_INTERNET_CONNECTION:
                case NEEDED_BUT_NO_INTERNET_CONNECTION:
                    return Single.error(KaaSBleTimeSyncException::new);
                default:
                    final AtomicReference<DateTime> ecuSyncTime = new AtomicReference<>();
                    // Pending messages are sent before the TLS session opens. An error from this
                    // Single fails the whole authentication, while sync.Callable() being false
                    // only logs a warning and the chain continues.
                    return ecuMessageController.sendPendingMessages(service, virtualKeyPrivate)
                            .doOnSubscribe(d -> ecuSyncTime.set(new DateTime()))
                            .doOnSuccess(sync -> Plop.d("[SPEED] [ECU MSG SYNC] [%s]", Utils.parseToIntervalTime(ecuSyncTime.get(), new DateTime())))
                            .flatMap(sync -> {
                                if (!sync.Callable()) {
                                    Plop.w("Impossible to synchronize some ecu messages");
                                }
                                // Reload the virtual key, then open the TLS session over the auth service.
                                Single<VirtualKeyPrivate> privateVirtualKeySingle = virtualKeyRepository.getVirtualKey(virtualKeyPrivate.getId(), virtualKeyPrivate.isFlagClientDevicePublicKeyOnline());
                                return privateVirtualKeySingle
                                        .flatMap(privateVirtualKey -> {
                                            TlsCommunication tlsCommunication = new TlsCommunicationAdapter(authService);
                                            // The third argument is true here, whereas
                                            // RckTwoAuthenticationController passes false.
                                            // retryWhen resubscribes openSession after a
                                            // successful user prompt; other errors propagate
                                            // unchanged.
                                            return securityController
                                                    .openSession(tlsCommunication, privateVirtualKey, true)
                                                    .retryWhen(new RabbitUserAuthRetry(userAuthenticationController))
                                                    .map(sessionState -> {
                                                        // INVALID_KEY and TLS_ALERT both become
                                                        // AUTHENTICATION_FAILED, so callers cannot tell them
                                                        // apart; any other non-SUCCESSFUL state becomes
                                                        // ERROR_UNKNOWN.
                                                        switch (sessionState) {
                                                            case SUCCESSFUL:
                                                                return AuthenticationState.SUCCESSFUL;
                                                            case INVALID_KEY:
                                                            case TLS_ALERT:
                                                                return AuthenticationState.AUTHENTICATION_FAILED;
                                                            default:
                                                                return AuthenticationState.ERROR_UNKNOWN;
                                                        }
                                                    });
                                        })
                                        .doOnSubscribe(__ -> tlsTime.set(new DateTime()))
                                        .doOnSuccess(result -> Plop.d("[SPEED] [TLS SESSION] [%s]", Utils.parseToIntervalTime(tlsTime.get(), new DateTime())));
                            });
            }
        }).doOnSuccess(authenticationState -> {
            // Only a successful result starts the forwarding subscription; failed or unknown
            // states complete the Single without touching checkStateNotRunning.
            if (authenticationState.isSuccessful()) {
                // Keep forwarding ecu messages that arrive after authentication.
                checkStateNotRunning = ecuMessageController.observeEcuMessages(virtualKeyPrivate).flatMap(states -> {
                    // An empty emission maps to a Callable(true) placeholder, so the success log
                    // still fires without any send. An error is logged and ends the forwarding
                    // subscription.
                    if (!states.isEmpty()) {
                        Plop.d("New Ecu messages received");
                        return ecuMessageController.sendPendingMessages(service, virtualKeyPrivate).toFlowable();
                    } else {
                        return Flowable.just(new com.solraria.kaas.library.c.Callable(true));
                    }
                }).subscribe(sync -> Plop.d("Ecu messages successfully = %s sent to ACCM/ACCM+", sync.Callable()), error -> {
                    Plop.e(error, "An unexpected error occurred while ecu messages were retrieved");
                });
            }
        });
    }

    /**
     * The null check covers the case where authentication never succeeded and no forwarding
     * subscription was created.
     */
    @Override
    public final void revoke() {
        securityController.closeSession();
        sessionSync.stop();
        if (checkStateNotRunning != null) {
            checkStateNotRunning.dispose();
        }
    }
}
