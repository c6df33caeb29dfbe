package com.solraria.kaas.core.security.c.d;

import com.solraria.kaas.core.security.CipheredDataContainer;
import com.solraria.kaas.core.security.core.EcuMessagePrivate;
import com.solraria.kaas.core.security.core.SecurityCoreFlows;
import com.solraria.kaas.core.security.core.getSerialNumber;
import com.solraria.kaas.core.security.core.setSerialNumber;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import org.reactivestreams.Publisher;

/**
 * The {@link TlsSessionController} manages the TLS session handling of the
 * cryptographic module.
 */
public final class TlsSessionController implements setSharedDeviceId
{
    private final SecurityCoreFlows securityCore;
    private final Scheduler scheduler;
    private CompositeDisposable disposables;

    // Handshake parameter.
    private int handshakeTimeout = 5;
    /**
     * By default the handshake times out after 5 seconds and is tried only once.
     */
    private TimeUnit handshakeTimeoutUnit = TimeUnit.SECONDS;
    private int handshakeRetries = 0;
    private int retryDelay = 0;
    private TimeUnit retryDelayUnit = TimeUnit.MILLISECONDS;

    @Inject
    public TlsSessionController(SecurityCoreFlows securityCore)
    {
        this.securityCore = securityCore;
        // Schedulers.single() is one shared background thread, so channel pipelines of this and
        // every other user of it run one at a time.
        this.scheduler = Schedulers.single();
        this.disposables = new CompositeDisposable();
    }

    /*
     * -------------------------------------------------------------------------
     * KaaS API
     * -------------------------------------------------------------------------
     */

    /**
     * Sets the TLS handshake timeout parameters.
     *
     * @param timeout The timeout value.
     * @param unit The time unit.
     * @throws IllegalArgumentException On invalid parameter.
     */
    @Override
    public final void setSharedDeviceId(int timeout, TimeUnit unit)
    {
        // Only the value is checked; the unit is stored as given.
        if (timeout <= 0) {
            throw new IllegalArgumentException("TLS handshake timeout value invalid");
        }

        this.handshakeTimeout = timeout;
        this.handshakeTimeoutUnit = unit;
    }

    /**
     * Sets the TLS handshake retry parameters.
     *
     * @param retries The number of retries.
     * @param delay The delay before retrying.
     * @param unit The time unit of the delay.
     * @throws IllegalArgumentException On invalid parameter.
     */
    @Override
    public final void setEncodedCommand(int retries, int delay, TimeUnit unit)
    {
        // Zero means a single attempt with no retry. The delay is stored unchecked.
        if (retries < 0) {
            throw new IllegalArgumentException("TLS handshake retry number invalid, min 0.");
        }

        this.handshakeRetries = retries;
        this.retryDelay = delay;
        this.retryDelayUnit = unit;
    }

    /**
     * Initiates the TLS session. It closes any open TLS session and performs a
     * TLS handshake, retrying after a failed handshake or a timeout.
     *
     * @param privKey The first handshake input.
     * @param certChain The second handshake input.
     * @param container The channel used to exchange data with the ECU.
     * @return the handshake result
     */
    @Override
    public final Single<setSerialNumber> getSharedDeviceId(
        byte[] privKey,
        byte[] certChain,
        final com.solraria.kaas.core.security.e.setSharedDeviceId container)
    {
        // Snapshot the retry settings so a setter called during a running handshake does not
        // change its retry policy.
        final int retries = handshakeRetries;
        final int delayValue = retryDelay;
        final TimeUnit delayUnitValue = retryDelayUnit;

        // Wire the channel before the handshake so data the module emits during it is forwarded to
        // the ECU.
        startSession(container);

        // Close previous TLS session first and start a new TLS handshake afterwards.
        return securityCore.tlsClose()
            .flatMap(result -> securityCore.tlsHandshake(privKey, certChain))
            .timeout(handshakeTimeout, handshakeTimeoutUnit)
            // Map failed TLS handshake as error to be able to retry on it.
            .map(result -> {
                // An unsuccessful handshake becomes an error carrying its result so retryWhen can
                // act on it; onErrorResumeNext unwraps it again.
                if (!result.getSharedDeviceId()) {
                    throw new TlsHandshakeException(result);
                }
                return result;
            })
            .retryWhen(new Function<Flowable<Throwable>, Publisher<?>>() {
                // retryCount spans all attempts: retries = 2 allows up to three handshakes, each
                // resubscribed from tlsClose and under its own timeout.
                private int retryDelay = delayValue;
                private TimeUnit retryDelayUnit = delayUnitValue;
                private int maxRetries = retries;
                private int retryCount = 0;

                @Override
                public final Publisher<?> apply(Flowable<Throwable> error)
                    throws Exception
                {
                    // Each subscription calls apply once, so every attempt starts its count at zero.
                    retryCount = 0;
                    // The delay comes before the decision, so even errors that are not retried
                    // reach the caller only after retryDelay.
                    return error.delay(retryDelay, retryDelayUnit).flatMap((throwable) -> {
                        if (retryCount < maxRetries) {
                            if (throwable instanceof TlsHandshakeException) {
                                Plop.d(
                                    "Retry tls handshake after TlsHandshakeException (retry number = %d)",
                                    retryCount);
                                retryCount += 1;
                                // Emitting any item makes retryWhen resubscribe; the value itself
                                // is ignored.
                                return Flowable.just(((TlsHandshakeException)throwable).result);
                            } else if (throwable instanceof TimeoutException) {
                                Plop.d(
                                    "Retry tls handshake after TimeoutException (retry number = %d)",
                                    retryCount);
                                retryCount += 1;
                                // This exception is only a retry signal and is never thrown; it
                                // carries no result.
                                return Flowable.just(new TlsHandshakeException());
                            }
                            // Unknown exceptions are rethrown immediately.
                            else {
                                return Flowable.error(throwable);
                            }
                        } else { // Retries exceeded
                            // With retries = 0 the first failure ends up here.
                            Plop.e(
                                "Error during tls handshake and reach maximum retry (%d)",
                                maxRetries, throwable);
                            // A second subscription to the returned Single reuses this function
                            // object, so the count must start again from zero.
                            retryCount = 0;
                            return Flowable.error(throwable);
                        }
                    });
                }
            })
            .onErrorResumeNext((throwable) -> {
                // Once retries are exhausted, a failed handshake resolves as its result; timeouts
                // and other errors still fail the Single.
                if (throwable instanceof TlsHandshakeException) {
                    return Single.just(((TlsHandshakeException)throwable).result);
                } else {
                    return Single.error(throwable);
                }
            });
    }

    /**
     * Starts a new TLS session on the given channel.
     *
     * @param consumer The channel used to exchange data with the ECU.
     */
    @Override
    public final void getEncodedCommand(final com.solraria.kaas.core.security.e.setSharedDeviceId consumer)
    {
        // Rewires the channel only, with no close and no handshake.
        this.startSession(consumer);
    }

    /**
     * Performs a graceful close of the TLS session.
     */
    @Override
    public final void getSharedDeviceId()
    {
        // The close is not awaited; the pipelines are cleared right away.
        this.securityCore
            .tlsClose()
            .subscribe(
                result -> Plop.i("TLS session closed"),
                throwable -> Plop.e(throwable, "TLS session cannot be closed!"));

        this.disposables.clear();
    }

    /**
     * Forwards data to the cryptographic module for decoding.
     *
     * @param data The data to decode.
     * @return the decoding result.
     */
    @Override
    public final Single<getSerialNumber> getSharedDeviceId(byte[] data)
    {
        return this.securityCore.tlsDecode(data);
    }

    /**
     * Provides received application data.
     *
     * @return a {@link Flowable Flowable} providing the received application data.
     */
    @Override
    public final Flowable<byte[]> EcuCommandPrivate()
    {
        return this.securityCore.tlsDataFlow();
    }

    /**
     * Gets the current TLS session state.
     *
     * @return the current {@link EcuMessagePrivate TLS state}.
     */
    @Override
    public final Single<EcuMessagePrivate> getEncodedCommand()
    {
        return this.securityCore.tlsSessionState();
    }

    /*
     * -------------------------------------------------------------------------
     * Private helper
     * -------------------------------------------------------------------------
     */

    /**
     * Helper method to clear and start a new TLS session.
     */
    private void startSession(final com.solraria.kaas.core.security.e.setSharedDeviceId container)
    {
        // clear() disposes the previous channel's subscriptions but, unlike dispose(), keeps the
        // composite usable.
        this.disposables.clear();

        // Each incoming block is unwrapped and handed to tlsReceive, which runs on the module's
        // TLS thread.
        Disposable readDisposable = container.setSharedDeviceId()
            .subscribeOn(scheduler)
            .observeOn(scheduler)
            .map(CipheredDataContainer::getData)
            .flatMap(data -> this.securityCore.tlsReceive(data).toFlowable())
            .subscribe(
                result -> Plop.i("TLS data received with result %s",result.toString()),
                throwable -> Plop.e(throwable, "TLS data failed to be received!"));

        // Once this and every other subscriber to the shared flow are gone, the module
        // registration is cancelled.
        Disposable writeDisposable = this.securityCore
            .tlsOutgoing()
            .observeOn(this.scheduler)
            .flatMap(data -> container.EcuCommandPrivate(data).toFlowable())
            .subscribe(
                result -> Plop.i("TLS data sent with result %s", result.getState()),
                throwable -> Plop.e(throwable, "TLS data failed to be sent!"));

        // Only logs, but holding the subscription keeps the shared state flow registered.
        Disposable stateDisposable = this.securityCore
            .tlsStateFlow()
            .observeOn(this.scheduler)
            .subscribe(
                state -> Plop.d("TLS state changed to %s", state.toString()),
                throwable -> Plop.e(throwable, "TLS state failed!"));

        // Keeping all three together lets a single clear() end the session wiring.
        disposables.addAll(readDisposable, writeDisposable, stateDisposable);
    }

    /**
     * TLS handshake exception class. This class is used internally to trigger
     * retries in case of an failed TLS handshake.
     */
    final class TlsHandshakeException extends RuntimeException
    {
        /**
         * Null when built with the no-argument constructor as a pure retry signal.
         */
        setSerialNumber result;

        public TlsHandshakeException() {}

        public TlsHandshakeException(setSerialNumber result)
        {
            this.result = result;
        }
    }
}
