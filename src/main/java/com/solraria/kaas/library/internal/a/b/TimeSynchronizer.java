/*
 * Implements TimeSyncService for RABBIT and RCK_2 devices. It reads the device's time-sync status
 * over TransferService. When the status is not SYNCHRONISED and a network looks available, it
 * fetches a seed from the device, exchanges it with RtcSyncRepository for an ECU message and posts
 * that message back to the device. synchronize runs this once and returns the outcome, while
 * observeTimeSync runs the same steps when the device sends a notification on the status resource
 * and keeps that subscription in a field that dispose ends. Timeouts are retried through
 * RetryOnTimeout and, once retries run out, reported as NOT_NEEDED.
 */
package com.solraria.kaas.library.internal.a.b;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import com.solraria.kaas.ble.internal.connection.rabbit.TransferService;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Notification;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Request;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.RtcSyncRepository;
import com.solraria.kaas.core.repository.exception.NetworkConnectionException;
import com.solraria.kaas.core.repository.net.request.RtcSyncJsonRequest;
import com.solraria.kaas.library.sync;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

/**
 * Implementation of time synchronization service.
 */
public final class TimeSynchronizer implements TimeSyncService {

    /**
     * Result of the local connectivity check; CONNECTED also covers a network that is still
     * connecting.
     */
    public enum NetworkState {
        CONNECTED, NOT_CONNECTED
    }

    /**
     * Subscription from the latest observeTimeSync call; observeTimeSync replaces it and dispose
     * ends it, while synchronize never touches it.
     */
    private Disposable subscription;

    private final RtcSyncRepository rtcSyncRepository;
    private final Context context;

    /**
     * Basic constructor with parameters.
     *
     * @param context           Context
     * @param rtcSyncRepository RtcSyncRepository
     */
    @Inject
    public TimeSynchronizer(
            Context context,
            RtcSyncRepository rtcSyncRepository
    ) {
        this.rtcSyncRepository = rtcSyncRepository;
        this.context = context;
    }

    /**
     * Synchronize for RABBIT and RCK-2 devices.
     *
     * @param service {@link TransferService}
     * @param vkp     {@link VirtualKeyPrivate}
     * @return current or updated state of {@link async}
     */
    @Override
    public final Single<async> synchronize(
            TransferService service,
            VirtualKeyPrivate vkp
    ) {
        // Any module type other than the two handled cases throws UnsupportedOperationException at
        // call time, before a Single is returned, so callers see it as a thrown exception and not
        // as a Single error.
        switch (vkp.getSharedDeviceModuleType()) {

            case RABBIT:
            case RCK_2:
                final Request request = new Request.Builder(statusUri)
                        .get()
                        .build();
                // An unsuccessful error code leaves the Maybe empty, and toSingle then signals
                // NoSuchElementException. RetryOnTimeout does not retry that error and the final
                // handler re-emits it. On success only the first content byte is passed to
                // Callable.Callable to get the status.
                return service.send(request)
                        .filter(response -> response.getErrorCode().isSuccessful())
                        .toSingle()
                        // Retry when timeout error occurred while sending the request
                        .compose(single -> single.retryWhen(new RetryOnTimeout(5)))
                        .map(resp -> Callable.Callable(resp.getContent()[0]))
                        .doOnSuccess(state -> Plop.d(
                                "Time synchronization status is %s",
                                state.name()
                        ))
                        .flatMap(timeSyncStatus -> {
                            // Outcomes: SYNCHRONISED gives NOT_NEEDED. Without a network, NEEDED
                            // gives NEEDED_BUT_NO_INTERNET_CONNECTION and any other status gives
                            // NOT_NEEDED. With a network, the seed exchange runs and gives DONE.
                            if (timeSyncStatus == Callable.SYNCHRONISED) {
                                // Already synchronized, nothing to do
                                return Single.just(async.NOT_NEEDED);

                            } else {
                                final NetworkState networkState;
                                final ConnectivityManager connManager =
                                        (ConnectivityManager) context.getSystemService(
                                                Context.CONNECTIVITY_SERVICE);

                                // When the sync.async guard passes for the ConnectivityManager,
                                // the device is treated as offline without looking at the active
                                // network.
                                if (sync.async(connManager)) {
                                    networkState = NetworkState.NOT_CONNECTED;
                                } else {
                                    final NetworkInfo activeNetwork =
                                            connManager.getActiveNetworkInfo();
                                    // A null active network counts as NOT_CONNECTED; because
                                    // isConnectedOrConnecting is used, a network that is still
                                    // being set up counts as CONNECTED.
                                    final boolean isConnected = activeNetwork != null
                                            && activeNetwork.isConnectedOrConnecting();
                                    networkState = isConnected
                                            ? NetworkState.CONNECTED
                                            : NetworkState.NOT_CONNECTED;
                                }

                                Plop.d("[Network connectivity] %s", networkState);

                                // CONNECTED only reflects the local network state; a failure to
                                // reach the server is handled later through
                                // NetworkConnectionException.
                                if (networkState == NetworkState.CONNECTED) {
                                    final Request request2 = new Request.Builder(seedUri)
                                            .get()
                                            .build();
                                    // The seed request uses the same filter, toSingle and retry
                                    // pattern as the status request. Its content is Base64-encoded
                                    // without line wraps and paired with the shared device id to
                                    // build the RtcSyncJsonRequest sent to the repository.
                                    return service.send(request2)
                                            .filter(response ->
                                                    response.getErrorCode().isSuccessful())
                                            .toSingle()
                                            // Retry when timeout error occurred while sending the request
                                            .retryWhen(new RetryOnTimeout(5))
                                            .map(response -> new RtcSyncJsonRequest.Builder(
                                                    Base64.encodeToString(response.getContent(), Base64.NO_WRAP),
                                                    vkp.getSharedDeviceId())
                                                    .build())
                                            .flatMap(rtcSyncRepository::getRtcSync)
                                            .map(rtcSyncPrivate -> {
                                                Plop.v("Sending ecu message: %d",
                                                        rtcSyncPrivate.getEcuMessagePrivate()
                                                                .getSerialNumber()
                                                );
                                                // The ECU message from the repository is
                                                // Base64-decoded back to bytes and posted to setUri.
                                                // Unlike the status and seed requests, this post has
                                                // no retry, and its reply becomes DONE whatever its
                                                // error code.
                                                return new Request.Builder(setUri)
                                                        .post(Base64.decode(
                                                                rtcSyncPrivate.getEcuMessagePrivate().getEncodedMessage(),
                                                                Base64.DEFAULT)
                                                        )
                                                        .build();
                                            })
                                            .flatMap(service::send)
                                            .map(response -> async.DONE)
                                            .onErrorResumeNext(throwable -> {
                                                // Only NetworkConnectionException becomes a result
                                                // here, with the status choosing between
                                                // NEEDED_BUT_BAD_INTERNET_CONNECTION and NOT_NEEDED.
                                                // Every other error goes on to the outer handler.
                                                if (throwable instanceof NetworkConnectionException) {
                                                    if (timeSyncStatus == Callable.NEEDED) {
                                                        return Single.just(async.NEEDED_BUT_BAD_INTERNET_CONNECTION);
                                                    } else {
                                                        return Single.just(async.NOT_NEEDED);
                                                    }
                                                } else {
                                                    return Single.error(throwable);
                                                }
                                            });

                                } else {
                                    if (timeSyncStatus == Callable.NEEDED) {
                                        return Single.just(async.NEEDED_BUT_NO_INTERNET_CONNECTION);
                                    } else {
                                        return Single.just(async.NOT_NEEDED);
                                    }
                                }
                            }
                        })
                        .doOnSuccess(asyncResult -> Plop.d(
                                "Time synchronization result is %s",
                                asyncResult.name()
                        ))
                        .onErrorResumeNext(throwable -> {
                            // Runs after the inner handlers. It sees the timeouts left once
                            // RetryOnTimeout gives up, which become NOT_NEEDED, and every other
                            // unhandled error, which is re-emitted to the subscriber.
                            Plop.e("Time synchronization failed: %s",
                                    throwable.getLocalizedMessage()
                            );

                            if (throwable instanceof TimeoutException) {
                                return Single.just(async.NOT_NEEDED);
                            }

                            return Single.error(throwable);
                        });

            default:
                throw new UnsupportedOperationException(
                        "Operation is not available!!!"
                );
        }
    }

    /**
     * Start observing for time synchronisation status from the device
     * and handle it when the notification occurred.
     *
     * @param service {@link TransferService}
     * @param vkp     {@link VirtualKeyPrivate}
     */
    @Override
    public final void observeTimeSync(
            final TransferService service,
            final VirtualKeyPrivate vkp
    ) {
        // Stop the old instance if it exists
        if (sync.reactivex(subscription)) {
            if (!subscription.isDisposed()) subscription.dispose();
        }

        // Listens on the status resource itself. The filter keeps successful notifications whose
        // resource, taken as a whole, matches statusUri's string as a regular expression.
        // firstOrError then takes only the first of them, so one call handles one status
        // notification and completes, and observeTimeSync must be called again for the next.
        subscription = service.observeResource(
                new Notification.Builder(statusUri.toString()).build())
                .filter(response ->
                        response.getErrorCode().isSuccessful()
                                && response.getResource().matches(statusUri.toString())
                )
                .firstOrError()
                // Retry when timeout error occurred while sending the request
                .compose(single -> single.retryWhen(new RetryOnTimeout(5)))
                .map(resp -> Callable.Callable(resp.getContent()[0]))
                .doOnSuccess(state -> Plop.d(
                        "Time synchronization status is %s",
                        state.name())
                )
                .flatMap(timeSyncStatus -> {
                    // This branch repeats the decision and seed exchange of synchronize step for
                    // step, so both methods give the same outcome for the same status and network
                    // state.
                    if (timeSyncStatus == Callable.SYNCHRONISED) {
                        // Already synchronized, nothing to do
                        return Single.just(async.NOT_NEEDED);

                    } else {
                        final NetworkState networkState;
                        final ConnectivityManager connManager =
                                (ConnectivityManager) context.getSystemService(
                                        Context.CONNECTIVITY_SERVICE
                                );

                        // Same offline shortcut as in synchronize: when the guard passes, no
                        // network lookup is made.
                        if (sync.async(connManager)) {
                            networkState = NetworkState.NOT_CONNECTED;
                        } else {
                            final NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();
                            final boolean isConnected = activeNetwork != null
                                    && activeNetwork.isConnectedOrConnecting();
                            networkState = isConnected
                                    ? NetworkState.CONNECTED
                                    : NetworkState.NOT_CONNECTED;
                        }

                        Plop.d("[Network connectivity] %s", networkState);

                        if (networkState == NetworkState.CONNECTED) {
                            final Request request2 = new Request.Builder(seedUri)
                                    .get()
                                    .build();
                            // The seed request retries timeouts with its own RetryOnTimeout
                            // instance, so its counter is separate from the one used for the
                            // status notification above.
                            return service.send(request2)
                                    .filter(response -> response.getErrorCode()
                                            .isSuccessful())
                                    .toSingle()
                                    // Retry when timeout error occurred while sending the request
                                    .retryWhen(new RetryOnTimeout(5))
                                    .map(response -> new RtcSyncJsonRequest.Builder(
                                            Base64.encodeToString(response.getContent(), Base64.NO_WRAP),
                                            vkp.getSharedDeviceId())
                                            .build())
                                    .flatMap(rtcSyncRepository::getRtcSync)
                                    .map(rtcSyncPrivate -> {
                                        Plop.v("Sending ecu message: %d",
                                                rtcSyncPrivate.getEcuMessagePrivate()
                                                        .getSerialNumber()
                                        );
                                        // The decoded ECU message is posted without retry, and any
                                        // reply counts as DONE.
                                        return new Request.Builder(setUri)
                                                .post(Base64.decode(
                                                        rtcSyncPrivate.getEcuMessagePrivate()
                                                                .getEncodedMessage(),
                                                        Base64.DEFAULT))
                                                .build();
                                    })
                                    .flatMap(service::send)
                                    .map(response -> async.DONE)
                                    .onErrorResumeNext(throwable -> {
                                        // As in synchronize, only NetworkConnectionException is
                                        // mapped to a result here; other errors fall through to
                                        // the outer handler.
                                        if (throwable instanceof NetworkConnectionException) {
                                            if (timeSyncStatus == Callable.NEEDED) {
                                                return Single.just(
                                                        async.NEEDED_BUT_BAD_INTERNET_CONNECTION);

                                            } else {
                                                return Single.just(async.NOT_NEEDED);
                                            }
                                        } else {
                                            return Single.error(throwable);
                                        }
                                    });

                        } else {
                            if (timeSyncStatus == Callable.NEEDED) {
                                return Single.just(async.NEEDED_BUT_NO_INTERNET_CONNECTION);
                            } else {
                                return Single.just(async.NOT_NEEDED);
                            }
                        }
                    }
                })
                .doOnSuccess(asyncResult -> Plop.d(
                        "Time synchronization result is %s",
                        asyncResult.name())
                )
                .onErrorResumeNext(throwable -> {
                    Plop.e("Time synchronization failed: %s",
                            throwable.getLocalizedMessage()
                    );

                    // A timeout becomes NOT_NEEDED. Any other error is re-emitted, reaches Plop::w
                    // in the subscriber and ends the subscription, and the success value itself is
                    // discarded.
                    if (throwable instanceof TimeoutException) {
                        return Single.just(async.NOT_NEEDED);
                    }

                    return Single.error(throwable);
                })
                .toFlowable()
                .subscribe(data -> {
                }, Plop::w);
    }

    @Override
    public final void dispose() {
        // Ends only the observeTimeSync pipeline; Singles returned by synchronize belong to
        // whoever subscribed to them.
        if (sync.reactivex(subscription)) {
            if (!subscription.isDisposed()) subscription.dispose();
        }
    }
}
