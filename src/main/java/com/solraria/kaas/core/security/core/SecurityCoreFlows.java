package com.solraria.kaas.core.security.core;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.internal.schedulers.RxThreadFactory;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executors;

/**
 * The {@link SecurityCoreFlows} class provides a reactive publisher API around
 * the JNI interface of the cryptographic module.
 */
public final class SecurityCoreFlows
{
    private final JniSecurityCore jni;
    private final Scheduler jniScheduler;

    private final Scheduler tlsScheduler;
    private final Scheduler desfireScheduler;

    private Flowable<byte[]> tlsOutgoingFlow;
    private Flowable<byte[]> desfireOutgoingFlow;
    private Flowable<byte[]> tlsDataFlow;
    private Flowable<EcuMessagePrivate> tlsStateFlow;
    private Flowable<getSharedDeviceId> desfireAuthFlow;

    public SecurityCoreFlows()
    {
        this.jni = new JniSecurityCore();
        // One single-thread executor per area: calls on the same scheduler never overlap, and TLS,
        // DESFire and other work run apart.
        this.jniScheduler = Schedulers.from(Executors.newSingleThreadExecutor(new RxThreadFactory("kaas-jni")));
        this.tlsScheduler = Schedulers.from(Executors.newSingleThreadExecutor(new RxThreadFactory("kaas-jni-tls")));
        this.desfireScheduler = Schedulers.from(Executors.newSingleThreadExecutor(new RxThreadFactory("kaas-jni-desfire")));
    }

    /**
     * Generates an ECC key pair.
     *
     * @return key pair container object
     */
    public final Single<EccKeypair> generateKeypair()
    {
        // Key generation is deferred until subscription and runs on the JNI scheduler.
        // subscribeOn moves it there.
        return Single.fromCallable(() -> this.jni.generateEccKey()).subscribeOn(this.jniScheduler);
    }

    /**
     * Passes the given inputs to the cryptographic module.
     *
     * @param keyId The first input.
     * @param data The second input.
     * @return the output of the cryptographic module.
     */
    public final Single<byte[]> tlsEncrypt(final byte[] keyId, final byte[] data)
    {
        return Single.<byte[]>create(emitter -> {
            final byte[] result = jni.signData(keyId, data);

            // The JNI call always runs to completion; only delivery is skipped once the subscriber
            // has gone.
            if (!emitter.isDisposed()) {
                emitter.onSuccess(result);
            }
        }).subscribeOn(this.jniScheduler);
    }

    /**
     * Passes the given inputs to the cryptographic module.
     *
     * @param status The first input.
     * @param apduCommand The second input.
     * @param appId The third input.
     * @return an encoded {@link setEncodedCommand } struct.
     */
    public final Single<setEncodedCommand> desfireAuthStep(byte[] status, byte[] apduCommand, byte[] appId)
    {
        return Single.<setEncodedCommand>create(emitter -> {
            final int statusFlag = jni.verifySignature(status, apduCommand, appId);

            if (!emitter.isDisposed()) {
                emitter.onSuccess(setEncodedCommand.getSharedDeviceId(statusFlag));
            }
        }).subscribeOn(this.jniScheduler);
    }

    /**
     * Accesses the TLS outgoing data.
     *
     * @return the TLS flow with outgoing data.
     */
    public final Flowable<byte[]> tlsOutgoing()
    {
        // Created lazily and cached. share() gives all subscribers one JNI registration; when the
        // last cancels, doOnCancel clears the cache so the next call registers anew.
        if (this.tlsOutgoingFlow == null) {
            this.tlsOutgoingFlow = Flowable.<byte[]>create(emitter -> {
                // Cancellation is checked once at subscription; the registered callback emits
                // unconditionally.
                if (!emitter.isCancelled()) {
                    // The cast selects the JNI overload. With DROP, data arriving while downstream
                    // has no demand is discarded.
                    jni.setIoOutputListener((JniSecurityCore.OutputListener) (dataBytes) -> {
                        emitter.onNext(dataBytes);
                    });
                }
            }, BackpressureStrategy.DROP)
            .subscribeOn(this.tlsScheduler)
            .doOnCancel(() -> {
                this.tlsOutgoingFlow = null;
            })
            .share();
        }

        return this.tlsOutgoingFlow;
    }

    /**
     * Accesses the MIFARE DESFire outgoing data.
     *
     * @return the DESFire flow with outgoing data.
     */
    public final Flowable<byte[]> desfireOutgoing()
    {
        if (this.desfireOutgoingFlow == null) {
            this.desfireOutgoingFlow = Flowable.<byte[]>create(emitter -> {
                if (!emitter.isCancelled()) {
                    // Same method name as in tlsDataFlow; the callback type in the cast chooses
                    // the overload.
                    jni.setDesfireOutputListener((JniSecurityCore.OutputListener) (dataBytes) -> {
                        emitter.onNext(dataBytes);
                    });
                }
            }, BackpressureStrategy.DROP)
            .subscribeOn(this.desfireScheduler)
            .doOnCancel(() -> {
                this.desfireOutgoingFlow = null;
            })
            .share();
        }

        return this.desfireOutgoingFlow;
    }

    /**
     * Provides access to received TLS data.
     *
     * @return the TLS flow with received data.
     */
    public final Flowable<byte[]> tlsDataFlow()
    {
        if (this.tlsDataFlow == null) {
            this.tlsDataFlow = Flowable.<byte[]>create(emitter -> {
                if (!emitter.isCancelled()) {
                    jni.setDataListener((JniSecurityCore.DataListener) (msgBytes) -> {
                        emitter.onNext(msgBytes);
                    });
                }
            }, BackpressureStrategy.DROP)
            .subscribeOn(this.tlsScheduler)
            .doOnCancel(() -> {
                this.tlsDataFlow = null;
            })
            .share();
        }

        return this.tlsDataFlow;
    }

    /**
     * Sends received raw TLS data into the cryptographic module.
     *
     * @param data The raw TLS data.
     * @return an encoded {@link setId } struct.
     */
    public final Single<setId> tlsReceive(final byte[] data)
    {
        return Single.<setId>create(emitter -> {
            final int consumedBytes = jni.ioInput(data);

            if (!emitter.isDisposed()) {
                emitter.onSuccess(setId.setEncodedCommand(consumedBytes));
            }
        }).subscribeOn(this.tlsScheduler);
    }

    /**
     * Sends received MIFARE DESFire authentication data into the cryptographic
     * module.
     *
     * @param data The raw authentication data.
     * @return an encoded {@link setSharedDeviceId } struct.
     */
    public final Single<setSharedDeviceId> desfireReceive(final byte[] data)
    {
        return Single.<setSharedDeviceId>create(emitter -> {
            final int statusFlag = jni.desfireInput(data);

            if (!emitter.isDisposed()) {
                emitter.onSuccess(setSharedDeviceId.setEncodedCommand(statusFlag));
            }
        }).subscribeOn(this.desfireScheduler);
    }

    /**
     * Return the current TLS session state.
     *
     * @return an encoded {@link EcuMessagePrivate TLS state}.
     */
    public final Single<EcuMessagePrivate> tlsSessionState()
    {
        // The state is read on subscription, on the TLS scheduler.
        return Single.fromCallable(() -> this.jni.getSessionMessage()).subscribeOn(this.tlsScheduler);
    }

    /**
     * Provides access to the TLS session state.
     *
     * @return a {@link Flowable state flow} with the current TLS session state.
     */
    public final Flowable<EcuMessagePrivate> tlsStateFlow()
    {
        if (this.tlsStateFlow == null) {
            // LATEST keeps only the newest state when downstream lags, and distinctUntilChanged
            // hides repeats of the same state.
            this.tlsStateFlow = Flowable.<EcuMessagePrivate>create(emitter -> {
                jni.setSessionListener((JniSecurityCore.SessionStatusListener) (tlsState) -> {
                    // Unlike the data flows, cancellation is checked on every callback.
                    if (!emitter.isCancelled()) {
                        emitter.onNext(tlsState);
                    }
                });
            }, BackpressureStrategy.LATEST)
            .distinctUntilChanged()
            .subscribeOn(this.tlsScheduler)
            .doOnCancel(() -> {
                this.tlsStateFlow = null;
            })
            .share();
        }

        return this.tlsStateFlow;
    }

    /**
     * Provides access to the MIFARE DESFire authentication state.
     *
     * @return a {@link Flowable authentication state} flow with the current MIFARE
     * DESFire session state.
     */
    public final Flowable<getSharedDeviceId> desfireAuthFlow()
    {
        if (this.desfireAuthFlow == null) {
            this.desfireAuthFlow = Flowable.<getSharedDeviceId>create(emitter -> {
                jni.setAuthenticationListener((JniSecurityCore.AuthenticationStatusListener) (authState) -> {
                    if (!emitter.isCancelled()) {
                        emitter.onNext(authState);
                    }
                });
            }, BackpressureStrategy.LATEST)
            .distinctUntilChanged()
            .subscribeOn(this.desfireScheduler)
            .doOnCancel(() -> {
                this.desfireAuthFlow = null;
            })
            .share();
        }

        return this.desfireAuthFlow;
    }

    /**
     * Executes the TLS handshake.
     *
     * @param privKey The first handshake input.
     * @param certChain The second handshake input.
     * @return the handshake result.
     */
    public final Single<setSerialNumber> tlsHandshake(byte[] privKey, byte[] certChain)
    {
        return Single.<setSerialNumber>create(emitter -> {
            // Completes only when the module invokes the callback; if it never does, the Single
            // never completes, which is why the caller applies a timeout.
            jni.openSession(certChain, privKey, (result) -> {
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(setSerialNumber.getEncodedCommand(result));
                }
            });
        }).subscribeOn(this.tlsScheduler);
    }

    /**
     * Executes the MIFARE DESFire authentication handshake.
     *
     * @param appKey The first authentication input.
     * @param appId The second authentication input.
     * @param keyId The third authentication input.
     * @return an encoded {@link getSharedDeviceId } struct.
     */
    public final Single<getSharedDeviceId> desfireAuthenticate(byte[] appKey, byte[] appId, byte[] keyId)
    {
        return Single.<getSharedDeviceId>create(emitter -> {
            // Status and payload arrive together and are converted before the result is built.
            jni.desfireAuthenticate(appKey, appId, keyId, (status, payload) -> {
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(
                        getSharedDeviceId.getSharedDeviceId(
                            getSharedDeviceId.getSharedDeviceId_2.getSharedDeviceId(status),
                            getSharedDeviceId.getEncodedCommand.setSharedDeviceId(payload)));
                }
            });
        }).subscribeOn(this.desfireScheduler);
    }

    /**
     * Decodes the given TLS data.
     *
     * @param data The data to decode.
     * @return the decoding result.
     */
    public final Single<getSerialNumber> tlsDecode(byte[] data)
    {
        return Single.<getSerialNumber>create(emitter -> {
            final int consumedBytes = jni.writeData(data);

            if (!emitter.isDisposed()) {
                emitter.onSuccess(getSerialNumber.getSharedDeviceId(consumedBytes));
            }
        }).subscribeOn(this.tlsScheduler);
    }

    /**
     * Gracefully closes a potential open TLS session.
     *
     * @return {@code true} once the close call has returned.
     */
    public final Single<Boolean> tlsClose()
    {
        return Single.<Boolean>create(emitter -> {
            // Emits true whenever the call returns; there is no status to check.
            jni.closeSession();

            if (!emitter.isDisposed()) {
                emitter.onSuccess(true);
            }
        }).subscribeOn(this.tlsScheduler);
    }

    /**
     * Closes a potential open MIFARE DESFire authentication session.
     *
     * @return {@code true} once the close call has returned.
     */
    public final Single<Boolean> desfireClose()
    {
        return Single.<Boolean>create(emitter -> {
            jni.resetDesfire();

            if (!emitter.isDisposed()) {
                emitter.onSuccess(true);
            }
        }).subscribeOn(this.desfireScheduler);
    }
}
