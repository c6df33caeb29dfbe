package com.solraria.kaas.core.security;

import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.security.c.c.setSerialNumber;

import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * A SecurityController object initialises the security provider, opens TLS sessions,
 * performs Desfire authentication and signs and verifies data.
 */
public interface SecurityController {

    /**
     * Result of opening a session.
     */
    enum SessionResult {
        /**
         * Only SUCCESSFUL passes isSuccessful(). INVALID_KEY, TLS_ALERT and ERROR_UNKNOWN all
         * count as failures, so callers that need the cause must inspect the constant itself.
         */
        SUCCESSFUL,
        INVALID_KEY,
        TLS_ALERT,
        ERROR_UNKNOWN;

        /**
         * Enum constants are singletons, so equals here is an identity check and returns true for
         * SUCCESSFUL only.
         */
        public final boolean isSuccessful() {
            return equals(SUCCESSFUL);
        }
    }

    /**
     * Result of various operations executed through the provider.
     */
    enum OperationResult {
        SUCCESSFUL,
        /**
         * tlsWriteData reports this when no TLS session is open, as its contract below states.
         */
        TLS_SESSION_CLOSED,
        ERROR_UNKNOWN;

        /**
         * True for SUCCESSFUL only. Both TLS_SESSION_CLOSED and ERROR_UNKNOWN report false.
         */
        public final boolean isSuccessful() {
            return equals(SUCCESSFUL);
        }
    }

    /**
     * Local keys, with their length and whether they are used for integrity checks.
     */
    enum LocalKeyAlias {
        /**
         * The two aliases differ in length (256 against 128) and in purpose. Only
         * PREFERENCE_KEY_ALIAS is flagged for integrity check signatures.
         */
        DATABASE_KEY_ALIAS(256, false),
        PREFERENCE_KEY_ALIAS(128, true);

        /**
         * Set once in the constructor and never reassigned, because there are no setters.
         */
        private int length;
        private boolean isIntegrityCheck;

        /**
         * Class instantiation.
         *
         * @param length Key length.
         * @param isIntegrityCheck True if this key will be used for generating integrity checks signatures,
         *                         false otherwise.
         */
        LocalKeyAlias(int length, boolean isIntegrityCheck) {
            // Each constant fixes its own length and flag at class load, so these values cannot
            // differ between calls.
            this.length = length;
            this.isIntegrityCheck = isIntegrityCheck;
        }

        /**
         * Key length.
         *
         * @return The length of the key.
         */
        public final int length() {
            return length;
        }

        /**
         * Whether this key will be used for generating integrity check signatures.
         *
         * @return True if it will, false otherwise.
         */
        public final boolean isIntegrityCheck() {
            return isIntegrityCheck;
        }
    }

    /**
     * Result of the SecurityController init process.
     */
    enum InitResult {
        SUCCESSFUL,
        /**
         * The four non-SUCCESSFUL values name distinct conditions that initProvider can report. A
         * caller that only checks isSuccessful() cannot tell which one occurred.
         */
        REQUIRES_FINGERPRINT_PERMISSION,
        NO_SECURE_LOCK_SCREEN,
        NO_ENROLLED_FINGERPRINTS,
        ERROR_NOT_HARDWARE_BACKED;

        /**
         * Every value other than SUCCESSFUL reports false, including the fingerprint, lock-screen
         * and hardware-backing results.
         */
        public final boolean isSuccessful() {
            return equals(SUCCESSFUL);
        }
    }

    /**
     * Initialize required security components.
     *
     * @param checkForFingerprint Whether the fingerprint permission is taken into account.
     * @return Result of the initialisation.
     */
    Single<InitResult> initProvider(boolean checkForFingerprint);

    /**
     * Current TLS state.
     *
     * @return TLS state.
     */
    Single<TlsState> getTlsState();

    /**
     * Get notified when TLS state changes.
     *
     * @return Flowable of updates.
     */
    Flowable<TlsState> tlsStateChanged();

    /**
     * Get notified when data is received over TLS.
     *
     * @return Flowable of updates.
     */
    Flowable<UnencryptedData> tlsDataReceived();

    /**
     * Write data over the TLS session.
     * @param data The raw data to write.
     * @return {@link OperationResult#SUCCESSFUL} Success.
     *          {@link OperationResult#TLS_SESSION_CLOSED} The TLS session is closed.
     */
    Single<OperationResult> tlsWriteData(byte[] data);

    /**
     * Signs data.
     *
     * @param signWithAuthentication Whether signing requires user authentication.
     * @param dataToSign An array of plain-text bytes.
     * @return A single encapsulating the signature.
     */
    Single<byte[]> signData(boolean signWithAuthentication,
                            byte[] dataToSign);

    /**
     * Verifies data against a signature.
     *
     * @param publicKey Key data used for verification.
     * @param dataToVerify An array of bytes of which integrity should be verified against
     *                     provided signature.
     * @param signature An array of bytes from previous call to 'signData()' method.
     * @return A single encapsulating the result: true if verification successful, false otherwise.
     */
    Single<Boolean> verifyData(byte[] publicKey,
                               byte[] dataToVerify,
                               byte[] signature);

    /**
     * Get the device public key.
     *
     * @param useRam Whether the key pair held in RAM may be used.
     * @return A single encapsulating the result, the public key if available.
     */
    Single<String> getPublicKey(boolean useRam);

    /**
     * Open a new TLS session.
     *
     * @param tlsCommunication The TlsCommunication object used for the TLS handshake.
     * @param virtualKey VirtualKeyPrivate object used for the TLS handshake.
     * @param useRam Whether the key pair held in RAM may be used.
     * @return the result of opening the session.
     */
    Single<SessionResult> openSession(TlsCommunication tlsCommunication,
                                      VirtualKeyPrivate virtualKey,
                                      boolean useRam);

    /**
     * Close a previously opened TLS session.
     */
    void closeSession();

    /**
     * Reset this objects internal state.
     */
    void reset();

    /**
     * Simple check on the current state of the vault,
     * @return A single encapsulating the result (if any).
     */
    Single<setSerialNumber.getSharedDeviceId> checkVaultState();

    /**
     * Update TLS communication data after vk update.
     *
     * @param tlsCommunication Updated data.
     */
    void updateTlsCommunication(TlsCommunication tlsCommunication, VirtualKeyPrivate virtualKey);

    /**
     * Starts the Desfire authentication between access device and mobile.
     *
     * @param communication DesfireCommunication object to be used for the desfire
     *                      communication.
     * @param bytes Data used to start the authentication.
     * @param virtualKey Virtual key being used for desfire communication.
     * @return a {@link Single} of the resulting {@link DesfireAuthenticationState}.
     */
    Single<DesfireAuthenticationState> startDesfireAuthentication(DesfireCommunication communication, VirtualKeyPrivate virtualKey, byte[] bytes);

    /**
     * Publishes changes of the Desfire authentication state between access device and mobile.
     *
     * @return {@link Flowable} of {@link DesfireAuthenticationState} updates.
     */
    Flowable<DesfireAuthenticationState> desfireAuthenticationStateChanged();

    /**
     * This will be used by clients to publish the received communication data between access device and
     * mobile.
     *
     * @param virtualKey Virtual key being used for desfire communication.
     * @return a {@link Flowable} of {@link UnencryptedData} which will be used to publish the results of this
     * operation.
     */
    Flowable<UnencryptedData> desfireDataReceived(VirtualKeyPrivate virtualKey);

    /**
     * Reset all local desfire authentication data.
     */
    void resetDesfireAuthentication();

    /**
     * Set the test key store duration in seconds.
     *
     * @param durationS Duration in [s] to set for test key duration.
     */
    void setKeyStoreDurationDelayForTest(int durationS);
}
