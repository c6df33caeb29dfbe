/*
 * Connects one MIFARE DESFire channel to the cryptographic module and runs an authentication over
 * it. Each authentication call first disposes the pipes of the previous call, then subscribes
 * three new ones: channel payloads go into the module, module output is built into write requests
 * for the channel, and authentication state changes are logged. Only then does it start the
 * authentication and turn the module's result into a DesfireAuthenticationState. Closing resets
 * the module's DESFire side and disposes the pipes.
 */
package com.solraria.kaas.core.security.c.e;

import com.solraria.kaas.core.security.DesfireAuthenticationState;
import com.solraria.kaas.core.security.DesfireCommunication;
import com.solraria.kaas.core.security.DesfireDataContainer;
import com.solraria.kaas.core.security.DesfireWriteDataRequest;
import com.solraria.kaas.core.security.core.SecurityCoreFlows;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * The {@link DesfireSessionController} manages the MIFARE DESFire
 * authentication handling of the cryptographic module.
 */
public final class DesfireSessionController
    implements setSharedDeviceId
{
    private final SecurityCoreFlows securityCore;
    private final Scheduler scheduler;

    /**
     * Holds the three pipes of the latest authentication call; clear() disposes them but leaves
     * the container reusable.
     */
    private CompositeDisposable disposables;

    @Inject
    public DesfireSessionController(SecurityCoreFlows securityCore)
    {
        this.securityCore = securityCore;
        // RxJava's shared single-thread scheduler, so channel reads, writes and state logging run
        // one at a time.
        this.scheduler = Schedulers.single();
        this.disposables = new CompositeDisposable();
    }

    /*
     * -------------------------------------------------------------------------
     * KaaS API
     * -------------------------------------------------------------------------
     */

    /**
     * Starts a MIFARE DESFire authentication.
     *
     * @param appKey The first authentication input.
     * @param appId The second authentication input.
     * @param keyId The third authentication input.
     * @param communication An instance of the {@link DesfireCommunication} for
     *                      transmitting data to the ECU.
     * @return the resulting {@link DesfireAuthenticationState}.
     */
    @Override
    public final Single<DesfireAuthenticationState> getEncodedCommand(byte[] appKey, byte[] appId, byte[] keyId, final DesfireCommunication communication)
    {
        // Without this, a repeated call would leave the old channel's pipes feeding the module
        // alongside the new ones.
        this.disposables.clear();

        // Errors are only logged; an error ends this pipe until the next authentication call
        // rebuilds it.
        Disposable readDisposable = communication.dataReceived()
            .subscribeOn(this.scheduler)
            .observeOn(this.scheduler)
            .map(DesfireDataContainer::getPayload)
            .flatMap(data -> this.securityCore.desfireReceive(data).toFlowable())
            .subscribe(
                result -> Plop.i("Desfire data received with result %s", result.toString()),
                throwable -> Plop.e(throwable, "Desfire data failed to be received!"));

        // Subscribing to the shared outgoing flow registers the module's output listener, so this
        // must exist before authentication produces output.
        Disposable writeDisposable = this.securityCore
            .desfireOutgoing()
            .observeOn(this.scheduler)
            .map(DesfireWriteDataRequest::build)
            .flatMap(data -> communication.writeData(data).toFlowable())
            .subscribe(
                result -> Plop.i("Desfire data sent with result %s", result.getState()),
                throwable -> Plop.e(throwable, "Desfire data failed to be sent!"));

        Disposable stateDisposable = this.securityCore
            .desfireAuthFlow()
            .observeOn(this.scheduler)
            .subscribe(
                state -> Plop.d("Desfire authentication state changed to %s",state.toString()),
                throwable -> Plop.e(throwable, "Desfire authentication state failed!"));

        disposables.addAll(readDisposable, writeDisposable, stateDisposable);

        // The returned Single is lazy: authentication starts only when the caller subscribes,
        // after all three pipes are in place.
        return securityCore.desfireAuthenticate(appKey, appId, keyId)
            .map(result -> {
                    return DesfireAuthenticationState.build(DesfireAuthenticationState.AuthenticationStatus.valueOf(result.EcuCommandPrivate().EcuCommandPrivate()),
                                    DesfireAuthenticationState.AuthenticationError.valueOf(result.getSharedDeviceId().getEncodedCommand()));
            });
    }

    /**
     * Performs a close of the MIFARE DESFire session.
     */
    @Override
    public final void getEncodedCommand()
    {
        // Fire-and-forget: this returns before the reset finishes, and a failure is only logged.
        this.securityCore
            .desfireClose()
            .subscribe(
                result -> Plop.i("Desfire session closed"),
                throwable -> Plop.e(throwable, "Desfire session cannot be closed!"));

        // Runs at once, without waiting for the reset result.
        this.disposables.clear();
    }
}
