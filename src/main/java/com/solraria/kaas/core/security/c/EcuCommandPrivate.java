/*
 * Implements the security controller by delegating to injected collaborators: a key store for key
 * material, a TLS session object, a DESFire session object and core security flows. Key material
 * from the key store feeds signing, TLS session opening and DESFire authentication. Two pieces of
 * state are shared across calls: the subscription that copies decrypted TLS data into a hot
 * processor, created after a successful open and dropped in closeSession, and a short-lived
 * key-material cache used only by startDesfireAuthentication. The constructor injects the fields
 * first, so every other method relies on construction having finished.
 */
package com.solraria.kaas.core.security.c;

import android.content.Context;
import android.util.Base64;

import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.security.DesfireAuthenticationState;
import com.solraria.kaas.core.security.DesfireCommunication;
import com.solraria.kaas.core.security.DesfireWriteDataRequest;
import com.solraria.kaas.core.security.DesfireWriteDataResponse;
import com.solraria.kaas.core.security.TlsCommunication;
import com.solraria.kaas.core.security.TlsState;
import com.solraria.kaas.core.security.UnencryptedData;
import com.solraria.kaas.core.security.Utils;
import com.solraria.kaas.core.security.a.e.KeyguardValidityHelper;
import com.solraria.kaas.core.security.core.EcuMessagePrivate;
import com.solraria.kaas.core.security.core.SecurityCoreFlows;
import com.solraria.kaas.core.security.e.DeviceIdPrefixedTlsCommunication;
import com.solraria.kaas.logging.Plop;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public final class EcuCommandPrivate extends BaseSecurityController {

    /**
     * KeyMaterialRepository in this document implements this interface; callers here often pass
     * the negation of a flag to its getSharedDeviceId(boolean).
     */
    @Inject
    setEncodedCommand keyStore;
    @Inject
    com.solraria.kaas.core.security.c.d.setSharedDeviceId tlsSession;
    @Inject
    com.solraria.kaas.core.security.c.e.setSharedDeviceId desfireSession;
    @Inject
    SecurityCoreFlows coreSecurity;
    @Inject
    com.solraria.kaas.core.security.c.a.setSharedDeviceId keyCache;
    /**
     * Hot processor: a subscriber only sees data emitted after it subscribes, and nothing is
     * replayed. Session errors are logged, not forwarded, so one failed session does not end it.
     */
    private PublishProcessor<UnencryptedData> tlsDataProcessor = PublishProcessor.create();
    private PublishProcessor<UnencryptedData> desfireDataProcessor = PublishProcessor.create();
    /**
     * Non-null while the TLS data feed exists; it is created at most once per open/close cycle,
     * which stops tlsDataProcessor from getting each item twice.
     */
    private Disposable vaultSubscription;
    /**
     * A single worker serialises key-material retrieval, so retrievals started by
     * startDesfireAuthentication run one after another.
     */
    private Scheduler keyMaterialScheduler = Schedulers.single();
    /**
     * The retrieval flow that is in flight, shared by concurrent callers; volatile so that a
     * thread sees a flow another thread has published, and cleared once the material is used or
     * expires.
     */
    private volatile Flowable<com.solraria.kaas.core.security.a.EcuCommandPrivate> keyMaterialFlow;
    /**
     * Key material that has been retrieved and not yet used or expired; when non-null, the next
     * DESFire authentication takes it without calling the key store.
     */
    private volatile com.solraria.kaas.core.security.a.EcuCommandPrivate cachedKeyMaterial;
    /**
     * How long retrieved material stays cached; for example 5 with SECONDS clears it five seconds
     * after it is emitted.
     */
    private Integer keyMaterialDelay = 0;
    private TimeUnit keyMaterialDelayUnit = TimeUnit.SECONDS;
    /**
     * Holds the value from the last openSession call (initially true), so updateTlsCommunication
     * builds its wrapper the same way.
     */
    private boolean sessionFlag = true;

    public EcuCommandPrivate(final Context mContext, int tlsIpcTimeout, TimeUnit tlsIpcTimeoutUnit,
                             int sessionTimeout, int sessionDelay,
                             TimeUnit sessionDelayUnit, int keyMaterialDelay,
                             TimeUnit keyMaterialDelayUnit) {

        // Fills the @Inject fields; the calls below would meet null fields without it.
        KeyguardValidityHelper.component().EcuCommandPrivate(this);
        keyCache.setSharedDeviceId();
        // Passes the IPC timeout, then the session timeout and delay, to the TLS session before
        // any session is opened.
        tlsSession.setSharedDeviceId(tlsIpcTimeout, tlsIpcTimeoutUnit);
        tlsSession.setEncodedCommand(sessionTimeout, sessionDelay, sessionDelayUnit);
        this.keyMaterialDelay = keyMaterialDelay;
        this.keyMaterialDelayUnit = keyMaterialDelayUnit;
    }

    /**
     * Prepares the key store using the caller's flag, then fetches key material with false; errors
     * from either step reach the subscriber as a Single error, not as an InitResult.
     */
    @Override
    public Single<InitResult> initProvider(boolean requiresHardwareKeystore) {
        return keyStore.setSharedDeviceId(requiresHardwareKeystore)
                .flatMap(success -> keyStore.getSharedDeviceId(false))
                .map(keyMaterial -> keyMaterial != null ? InitResult.SUCCESSFUL : InitResult.ERROR_NOT_HARDWARE_BACKED);
    }

    /**
     * The flag is negated before the key lookup; the material is converted by the static method
     * reference and then passed with the digest to coreSecurity.tlsEncrypt.
     */
    @Override
    public Single<byte[]> signData(final boolean requiresHardwareKeystore, byte[] digest) {
        return
                Single.just(requiresHardwareKeystore)
                        .flatMap(hardwareKeystore -> keyStore.getSharedDeviceId(!hardwareKeystore))
                        .map(com.solraria.kaas.core.security.a.EcuCommandPrivate::EcuCommandPrivate)
                        .flatMap(eccPrivateKey -> coreSecurity.tlsEncrypt(eccPrivateKey, digest));
    }

    /**
     * Status code 0 gives true and any other code gives false; errors from the core flow pass
     * through unchanged.
     */
    @Override
    public Single<Boolean> verifyData(byte[] publicKey, byte[] data, byte[] signature) {
        return coreSecurity.desfireAuthStep(publicKey, data, signature)
                .map(verifyResult -> {
                    switch (verifyResult.setSharedDeviceId()) {
                        case 0:
                            return true;
                        default:
                            return false;
                    }
                });
    }

    /**
     * Enums are converted by constant name, so a name missing from the TlsState enums makes
     * valueOf throw and ends the flow with an error.
     */
    @Override
    public Flowable<TlsState> tlsStateChanged() {
        return coreSecurity.tlsStateFlow().map(stateInfo ->
                TlsState.build(TlsState.SessionState.valueOf(stateInfo.getState().name()),
                        TlsState.AlertLevel.valueOf(stateInfo.getAlertLevel().name()),
                        TlsState.AlertDescription.valueOf(stateInfo.getAlertDescription().name())));
    }

    /**
     * Uses the same name-based conversion as tlsStateChanged, so names must match in the same way.
     */
    @Override
    public Flowable<DesfireAuthenticationState> desfireAuthenticationStateChanged() {
        return coreSecurity.desfireAuthFlow().map(authStateInfo ->
                DesfireAuthenticationState.build(DesfireAuthenticationState.AuthenticationStatus.valueOf(authStateInfo.EcuCommandPrivate().EcuCommandPrivate()),
                        DesfireAuthenticationState.AuthenticationError.valueOf(authStateInfo.getSharedDeviceId().getEncodedCommand())));
    }

    /**
     * Single-shot form of the tlsStateChanged mapping.
     */
    @Override
    public Single<TlsState> getTlsState() {
        return coreSecurity.tlsSessionState()
                .map(stateInfo ->
                        TlsState.build(TlsState.SessionState.valueOf(stateInfo.getState().name()),
                                TlsState.AlertLevel.valueOf(stateInfo.getAlertLevel().name()),
                                TlsState.AlertDescription.valueOf(stateInfo.getAlertDescription().name())));
    }

    /**
     * Writes only when the session reports OPEN; any other state returns TLS_SESSION_CLOSED
     * without writing, and a false write result becomes ERROR_UNKNOWN.
     */
    @Override
    public Single<OperationResult> tlsWriteData(byte[] data) {
        return tlsSession.getEncodedCommand()
                .flatMap(status -> {
                    if (status.getState() == EcuMessagePrivate.SessionState.OPEN)
                        return tlsSession.getSharedDeviceId(data)
                                .map(writeResult -> {
                                    if (writeResult.getSharedDeviceId())
                                        return OperationResult.SUCCESSFUL;
                                    else
                                        return OperationResult.ERROR_UNKNOWN;
                                });
                    else
                        return Single.just(OperationResult.TLS_SESSION_CLOSED);
                });
    }

    /**
     * Items arrive only while vaultSubscription is active, that is, between a successful
     * openSession and closeSession.
     */
    @Override
    public Flowable<UnencryptedData> tlsDataReceived() {
        return tlsDataProcessor;
    }

    /**
     * virtualKey does not select the stream; every caller gets the same processor.
     */
    @Override
    public Flowable<UnencryptedData> desfireDataReceived(VirtualKeyPrivate virtualKey) {
        return desfireDataProcessor;
    }


    /**
     * With KeyMaterialRepository, this clears both stored key strings and resets the hardware
     * store.
     */
    @Override
    public void reset() {
        keyStore.setSharedDeviceId();
    }

    /**
     * A missing device public key gives a null certificate, not an error. The TLS session then
     * gets key material from the store (online flag negated) and the communication wrapped with
     * sessionFlag and the slot byte.
     */
    @Override
    public Single<SessionResult> openSession(final TlsCommunication tlsCommunication, final VirtualKeyPrivate virtualKey, boolean sessionFlag) {
        this.sessionFlag = sessionFlag;
        byte[] certificate = (virtualKey.getSharedDevicePublicKey() != null)
                ? Base64.decode(virtualKey.getSharedDevicePublicKey(), Base64.DEFAULT)
                : null;

        return keyStore.getSharedDeviceId(!virtualKey.isFlagClientDevicePublicKeyOnline())
                .flatMap(keyMaterial ->
                        tlsSession.getSharedDeviceId(
                                keyMaterial.EcuCommandPrivate(),
                                certificate,
                                new DeviceIdPrefixedTlsCommunication(
                                        tlsCommunication,
                                        sessionFlag,
                                        slotByte(virtualKey))))
                .doOnSuccess(result -> {
                    // The null check keeps a second successful open from adding another feed. If
                    // the feed ends with an error, the field stays non-null, so no new feed starts
                    // until closeSession.
                    if (result.getSharedDeviceId() && vaultSubscription == null) {
                        vaultSubscription = tlsSession.EcuCommandPrivate()
                                .map(UnencryptedData::new)
                                .subscribe(tlsDataProcessor::onNext, e -> Plop.e(e, "Error receiving TLS data"));
                    }
                })
                .map(result -> {
                    // Codes map as 0 to SUCCESSFUL, -2 to INVALID_KEY, -3 to TLS_ALERT; any other
                    // code, such as -1, gives ERROR_UNKNOWN.
                    switch (result.setSharedDeviceId()) {
                        case 0:
                            return SessionResult.SUCCESSFUL;
                        case -2:
                            return SessionResult.INVALID_KEY;
                        case -3:
                            return SessionResult.TLS_ALERT;
                        default:
                            return SessionResult.ERROR_UNKNOWN;
                    }
                });
    }

    @Override
    public void updateTlsCommunication(TlsCommunication communication, VirtualKeyPrivate virtualKey) {
        // Swaps the transport of the current session and reuses the sessionFlag stored by the last
        // openSession.
        tlsSession.getEncodedCommand(new DeviceIdPrefixedTlsCommunication(communication, sessionFlag, slotByte(virtualKey)));
    }

    @SuppressWarnings("Duplicates")
    @Override
    public Single<DesfireAuthenticationState> startDesfireAuthentication(final DesfireCommunication desfireCommunication, final VirtualKeyPrivate virtualKey, final byte[] authenticationParams) {
        // The serial number is cast to int and split into four bytes for the configuration
        // request; the write Single is cold, so nothing is sent until authenticate subscribes to
        // it.
        byte[] serialNumber = Utils.intToByteArray((int) virtualKey.getSerialNumber(), 4);
        Single<DesfireWriteDataResponse> setConfigurationSingle = desfireCommunication.writeData(
                DesfireWriteDataRequest.build(serialNumber[0], serialNumber[1], serialNumber[2], serialNumber[3]));

        // Reads the volatile field once, so the null check and its use see the same value.
        com.solraria.kaas.core.security.a.EcuCommandPrivate cached = cachedKeyMaterial;
        // Cached material is used once: both fields are cleared when authentication ends, whether
        // it succeeds or fails.
        if (cached != null) {
            //Re-use key-material from cache if available
            return Single.just(cached)
                    .flatMap(keyMaterial ->
                            authenticate(desfireCommunication, virtualKey, authenticationParams, setConfigurationSingle, keyMaterial)
                                    .doOnTerminate(() -> {
                                        cachedKeyMaterial = null;
                                        keyMaterialFlow = null;
                                    }));
        } else {
            //Start subscription if not yet built
            Flowable<com.solraria.kaas.core.security.a.EcuCommandPrivate> flow = keyMaterialFlow;
            // Builds the retrieval only when no flow is in flight; share lets concurrent callers
            // attach to one key-store lookup, and subscribeOn moves that lookup onto the single
            // worker.
            if (flow == null) {
                // The emitter receives at most one onNext, or onError when the keystore fails.
                // Keystore errors are also logged. LATEST keeps just the newest item.
                flow = Flowable.<com.solraria.kaas.core.security.a.EcuCommandPrivate>create(
                        emitter ->
                                keyStore.getSharedDeviceId(!virtualKey.isFlagClientDevicePublicKeyOnline())
                                        .doOnSuccess(keyMaterial -> {
                                            if (!emitter.isCancelled()) {
                                                emitter.onNext(keyMaterial);
                                            }
                                        })
                                        .subscribe(
                                                keyMaterial -> Plop.i("KeyMaterial retrieved"),
                                                e -> {
                                                    Plop.e(e, "Error retrieving keyMaterial");
                                                    if (!emitter.isCancelled()) {
                                                        emitter.onError(e);
                                                    }
                                                }
                                        ),
                        BackpressureStrategy.LATEST)
                        .share()
                        .subscribeOn(keyMaterialScheduler);
                // Published before the caching subscriber below subscribes; that subscriber is the
                // first to subscribe, so it starts the shared lookup, and the caller's
                // firstOrError joins the same upstream.
                keyMaterialFlow = flow;
                // Cache the key material and drop it again after the configured delay
                flow
                        .map(keyMaterial -> {
                            // From emission until the delay expires, further calls take the cached
                            // path; with a 5-second delay, a call 3 seconds later reuses the
                            // material.
                            cachedKeyMaterial = keyMaterial;
                            return keyMaterial;
                        })
                        .delay(keyMaterialDelay, keyMaterialDelayUnit)
                        .doOnNext(keyMaterial -> {
                            // Expiry clears both fields, so the next call starts a fresh key-store
                            // lookup.
                            cachedKeyMaterial = null;
                            keyMaterialFlow = null;
                        })
                        .subscribe(
                                keyMaterial -> Plop.d("keyMaterial deleted"),
                                e -> Plop.e("Error deleting keyMaterial"));
            }

            //Consume key-material from subscription
            return flow.firstOrError()
                    .flatMap(keyMaterial ->
                            authenticate(desfireCommunication, virtualKey, authenticationParams, setConfigurationSingle, keyMaterial)
                                    .doOnSuccess(r -> {
                                        // Only success clears the fields here; after a failed
                                        // authentication the material stays cached until the delay
                                        // expires.
                                        cachedKeyMaterial = null;
                                        keyMaterialFlow = null;
                                    }));
        }
    }

    /**
     * Zip subscribes to both the configuration write and the DESFire authentication, returns only
     * the authentication state, and fails if either fails; the device public key must be non-null
     * here, because it is Base64-decoded directly.
     */
    private Single<DesfireAuthenticationState> authenticate(final DesfireCommunication desfireCommunication, final VirtualKeyPrivate virtualKey, final byte[] authenticationParams, final Single<DesfireWriteDataResponse> setConfigurationSingle, final com.solraria.kaas.core.security.a.EcuCommandPrivate keyMaterial) {
        return Single.zip(
                setConfigurationSingle,
                desfireSession.getEncodedCommand(
                        Base64.decode(virtualKey.getSharedDevicePublicKey().getBytes(), Base64.DEFAULT),
                        keyMaterial.EcuCommandPrivate(),
                        authenticationParams,
                        desfireCommunication),
                (r, r2) -> r2);
    }

    @Override
    public void setKeyStoreDurationDelayForTest(int delay) {
        // With KeyMaterialRepository, each later key lookup waits this many seconds before reading
        // storage.
        keyStore.setSharedDeviceId(delay);
    }

    @Override
    public void resetDesfireAuthentication() {
        desfireSession.getEncodedCommand();
    }

    /**
     * After disposal the field is nulled, so the next successful openSession creates a new TLS
     * data feed.
     */
    @Override
    public void closeSession() {
        if (vaultSubscription != null) {
            vaultSubscription.dispose();
            vaultSubscription = null;
        }
        tlsSession.getSharedDeviceId();
    }

    /**
     * Decodes the key bytes as UTF-8 and strips the PEM header, the footer followed by a NUL, and
     * all newlines; for example "-----BEGIN PUBLIC KEY-----\nAB\nCD\n-----END PUBLIC KEY-----\n\0"
     * becomes "ABCD".
     */
    @Override
    public Single<String> getPublicKey(boolean requiresHardwareKeystore) {
        return keyStore.getSharedDeviceId(!requiresHardwareKeystore)
                .map(com.solraria.kaas.core.security.a.EcuCommandPrivate::setEncodedCommand)
                .map(x -> new String(x, StandardCharsets.UTF_8)
                        .replace("-----BEGIN PUBLIC KEY-----\n", "")
                        .replace("\n-----END PUBLIC KEY-----\n" + "\0", "")
                        .replace("\n", ""));
    }

    /**
     * With KeyMaterialRepository, the state is read when this method is called, not when the
     * Single is subscribed.
     */
    @Override
    public Single<com.solraria.kaas.core.security.c.c.setSerialNumber.getSharedDeviceId> checkVaultState() {
        return keyStore.getSharedDeviceId();
    }

    /**
     * A null slot id gives 0; otherwise byteValue keeps the low 8 bits, so 300 becomes 44.
     */
    private static byte slotByte(VirtualKeyPrivate virtualKey) {
        return Utils.isNull(virtualKey.getSlotId()) ? 0 : virtualKey.getSlotId().byteValue();
    }
}
