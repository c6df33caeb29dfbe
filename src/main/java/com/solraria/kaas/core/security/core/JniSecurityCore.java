/*
 * Wraps the native-security-client library for two channels, a TLS session and a Desfire exchange.
 * Public methods write input to Plop as hex and forward to private native methods. The private
 * jni*Callback methods turn native codes into EcuMessagePrivate and getSharedDeviceId values, and
 * pass those values and output bytes to whichever listeners are set. sessionMessage and
 * authenticationState hold the latest status of each channel; they start closed and return to that
 * value on closeSession and resetDesfire. The library loads when the class is initialized and
 * jniInit runs in the constructor, so both happen before any other native call.
 */
package com.solraria.kaas.core.security.core;

import com.solraria.kaas.logging.Plop;

final class JniSecurityCore {

    static {
        // Runs once when the class is initialized; if the library cannot be loaded, the
        // UnsatisfiedLinkError propagates and the class cannot be used.
        System.loadLibrary("native-security-client");
    }

    // TLS session interface
    private OutputListener ioOutputListener;
    /**
     * Listener fields stay null until set, and every callback checks for null, so output or status
     * arriving without a listener is written to Plop and then dropped.
     */
    private DataListener dataListener;
    private SessionStatusListener sessionListener;
    // Desfire interface
    private OutputListener desfireOutputListener;
    private DataListener desfireDataListener;
    private AuthenticationStatusListener authenticationListener;
    // Initial state
    private EcuMessagePrivate sessionMessage = EcuMessagePrivate.create(
            EcuMessagePrivate.SessionState.CLOSED,
            EcuMessagePrivate.AlertLevel.NO_LEVEL,
            EcuMessagePrivate.AlertDescription.NO_DESCRIPTION
    );
    /**
     * Starts at AUTHENTICATION_CLOSED with NO_ERROR, the same pair resetDesfire restores, so a
     * listener registered before any authentication receives that pair.
     */
    private com.solraria.kaas.core.security.core.getSharedDeviceId authenticationState =
            com.solraria.kaas.core.security.core.getSharedDeviceId.getSharedDeviceId(
                    com.solraria.kaas.core.security.core.getSharedDeviceId.getSharedDeviceId_2.AUTHENTICATION_CLOSED,
                    com.solraria.kaas.core.security.core.getSharedDeviceId.getEncodedCommand.NO_ERROR
            );

    /**
     * jniInit is called here, so it precedes every other native call made through this instance.
     */
    JniSecurityCore() {
        jniInit();
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding in jniIoOutputCallback.
     */
    public void setIoOutputListener(OutputListener listener) {
        Plop.v("Register IO Output");
        this.ioOutputListener = listener;
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding in jniDesfireIoOutputCallback.
     */
    public void setDesfireOutputListener(OutputListener listener) {
        Plop.v("Register Desfire IO Output");
        this.desfireOutputListener = listener;
    }

    public void setDataListener(DataListener listener) {
        this.dataListener = listener;
    }

    /**
     * The listener is notified at once with sessionMessage, so a late subscriber still learns the
     * current state; a null listener throws NullPointerException at that call.
     */
    public void setSessionListener(SessionStatusListener listener) {
        this.sessionListener = listener;
        // Notify the listener with the current state
        listener.onSessionStatusChanged(this.sessionMessage);
    }

    /**
     * Same immediate notification as setSessionListener, using authenticationState; a null
     * listener also throws here.
     */
    public void setAuthenticationListener(AuthenticationStatusListener listener) {
        this.authenticationListener = listener;
        // Notify the listener with the current state
        listener.onAuthenticationStatusChanged(this.authenticationState);
    }

    public EcuMessagePrivate getSessionMessage() {
        return this.sessionMessage;
    }

    /**
     * Formats the bytes as hex before the native call and returns jniIoInput's int unchanged; a
     * null array shows as an empty hex string.
     */
    public int ioInput(byte[] data) {
        Plop.v(String.format(
                ">>> Client IN : %s",
                ClientDeviceDataSource.toHex(data)
        ));
        return jniIoInput(data);
    }

    /**
     * Same as ioInput but on the Desfire channel through jniDesfireIoInput.
     */
    public int desfireInput(byte[] data) {
        Plop.v(String.format(
                ">>> Desfire client IN : %s",
                ClientDeviceDataSource.toHex(data)
        ));
        return jniDesfireIoInput(data);
    }

    public EccKeypair generateEccKey() {
        return jniGenerateEccKey();
    }

    public byte[] signData(byte[] shared_key, byte[] random){
        return jniSignData(shared_key, random);
    }

    public int verifySignature(byte[] shared_key, byte[] random, byte[] signature){
        return jniVerifySignature(shared_key, random, signature);
    }

    /**
     * Passes the key arrays and callback straight to jniOpenSession, with no checks on the Java
     * side.
     */
    public void openSession(byte[] ecuAuthPublicKey, byte[] eccPrivateKey, HandshakeCallback callback) {
        jniOpenSession(ecuAuthPublicKey, eccPrivateKey, callback);
    }

    public void desfireAuthenticate(byte[] sharedDeviceId, byte[] ecuPubKey, byte[] privateKey, AuthenticationCallback callback) {
        jniDesfireAuthentication(sharedDeviceId, ecuPubKey, privateKey, callback);
    }

    public int writeData(byte[] data) {
        return jniWriteData(data);
    }

    /**
     * The Java state is reset before jniCloseSession runs, so if native code reports a status
     * through jniSessionStatusCallback during the close, that report replaces the reset value.
     */
    public void closeSession() {
        // Reset the session status to its initial value
        this.sessionMessage = EcuMessagePrivate.create(
                EcuMessagePrivate.SessionState.CLOSED,
                EcuMessagePrivate.AlertLevel.NO_LEVEL,
                EcuMessagePrivate.AlertDescription.NO_DESCRIPTION
        );
        jniCloseSession();
    }

    /**
     * Same ordering as closeSession: authenticationState is reset first, and a status reported
     * during jniDesfireReset replaces it.
     */
    public void resetDesfire() {
        // Reset the authentication status to its initial value
        this.authenticationState = com.solraria.kaas.core.security.core.getSharedDeviceId.getSharedDeviceId(
                com.solraria.kaas.core.security.core.getSharedDeviceId.getSharedDeviceId_2.AUTHENTICATION_CLOSED,
                com.solraria.kaas.core.security.core.getSharedDeviceId.getEncodedCommand.NO_ERROR
        );
        jniDesfireReset();
    }

    // Native interface

    private native void jniInit();
    private native EccKeypair jniGenerateEccKey();
    private native byte[] jniSignData(byte[] shared_key, byte[] random);
    private native int jniVerifySignature(byte[] shared_key, byte[] random, byte[] signature);
    private native void jniOpenSession(byte[] ecuPublicKey, byte[] privateKey, HandshakeCallback callback);
    private native int jniIoInput(byte[] data);
    private native int jniDesfireIoInput(byte[] data);
    private native int jniWriteData(byte[] data);
    private native void jniCloseSession();
    private native void jniDesfireReset();
    private native void jniDesfireAuthentication(byte[] sharedDeviceId, byte[] ecuPublicKey,
                                                 byte[] privateKey, AuthenticationCallback callback);

    // Callbacks invoked from native code
    private void jniIoOutputCallback(byte[] data) {
        Plop.v(String.format("<<< Client OUT : %s", ClientDeviceDataSource.toHex(data)));
        if (null != ioOutputListener) {
            ioOutputListener.onOutput(data);
        }
    }

    /**
     * Unknown codes fall back through fromCode: state to CLOSED, level to NO_LEVEL and description
     * to NO_DESCRIPTION. For example (3, 2, 40) yields CLOSED, FATAL and HANDSHAKE_FAILURE, whose
     * text is "TLS session state : Closed - Alert level: Fatal - Alert description: Handshake
     * failure"; the alert part is shown only when the state is CLOSED.
     */
    private void jniSessionStatusCallback(int state, int alert_level, int alert_description) {
        sessionMessage = EcuMessagePrivate.create(
                EcuMessagePrivate.SessionState.fromCode(state),
                EcuMessagePrivate.AlertLevel.fromCode(alert_level),
                EcuMessagePrivate.AlertDescription.fromCode(alert_description)
        );
        Plop.v(String.format("TLS session status changed to %s", sessionMessage.toString()));
        if (null != sessionListener) {
            sessionListener.onSessionStatusChanged(sessionMessage);
        }
    }

    /**
     * The hex text goes to Plop whether or not a listener is set.
     */
    private void jniDataReceivedCallback(byte[] data) {
        Plop.v(String.format(
                "Data received %s",
                ClientDeviceDataSource.toHex(data)
        ));
        // Forward data to the client through its listener
        if (null != dataListener) {
            dataListener.onDataReceived(data);
        }
    }

    private void jniDesfireIoOutputCallback(byte[] data) {
        Plop.v(String.format("<<< Desfire client OUT : %s", ClientDeviceDataSource.toHex(data)));
        if (null != desfireOutputListener) {
            desfireOutputListener.onOutput(data);
        }
    }

    /**
     * Mirrors jniDataReceivedCallback for the Desfire channel, using desfireDataListener.
     */
    private void jniDesfireDataReceivedCallback(byte[] data) {
        Plop.v(String.format(
                "Desfire data received %s",
                ClientDeviceDataSource.toHex(data)
        ));
        // Forward data to the client through its listener
        if (null != desfireDataListener) {
            desfireDataListener.onDataReceived(data);
        }
    }

    /**
     * state is mapped by getSharedDeviceId_2.getSharedDeviceId and errCode by
     * getEncodedCommand.setSharedDeviceId, and getSharedDeviceId.getSharedDeviceId combines the
     * two; the result replaces authenticationState before the listener sees it.
     */
    private void jniAuthenticationStatusCallback(int state, int errCode){
        authenticationState = com.solraria.kaas.core.security.core.getSharedDeviceId.getSharedDeviceId(
                com.solraria.kaas.core.security.core.getSharedDeviceId.getSharedDeviceId_2.getSharedDeviceId(state),
                com.solraria.kaas.core.security.core.getSharedDeviceId.getEncodedCommand.setSharedDeviceId(errCode)
        );
        Plop.i(String.format("Desfire authentication status changed to %s", authenticationState.toString()));
        if(null != authenticationListener){
            authenticationListener.onAuthenticationStatusChanged(authenticationState);
        }
    }

    /**
     * Plop.tag is set before the level is checked, so an invalid level still changes the tag and
     * then throws IllegalArgumentException. Levels 2 through 7 select v, d, i, w, e and wtf, in
     * that order.
     */
    private void jniLogCallback(int level, String tag, String message) {
        Plop.tag(tag);
        switch (level) {
            case 2:
                Plop.v(message);
                break;
            case 3:
                Plop.d(message);
                break;
            case 4:
                Plop.i(message);
                break;
            case 5:
                Plop.w(message);
                break;
            case 6:
                Plop.e(message);
                break;
            case 7:
                Plop.wtf(message);
                break;
            default:
                throw new IllegalArgumentException("Invalid level value");
        }
    }

    // Listeners
    /**
     * Listener for output data produced by the native client
     */
    public interface OutputListener {
        void onOutput(byte[] data);
    }

    /**
     * Receives data bytes forwarded by jniDataReceivedCallback or jniDesfireDataReceivedCallback.
     */
    public interface DataListener {
        void onDataReceived(byte[] data);
    }

    /**
     * Receives each new EcuMessagePrivate, and also the current one at registration.
     */
    public interface SessionStatusListener {
        void onSessionStatusChanged(EcuMessagePrivate data);
    }

    /**
     * Handed to jniOpenSession; this class only passes it on and never calls it itself.
     */
    public interface HandshakeCallback {
        void onHandshakeResult(int result);
    }

    /**
     * Receives each new authentication state, and also the current one at registration.
     */
    public interface AuthenticationStatusListener {
        void onAuthenticationStatusChanged(com.solraria.kaas.core.security.core.getSharedDeviceId data);
    }

    /**
     * Handed to jniDesfireAuthentication; this class only passes it on and never calls it itself.
     */
    public interface AuthenticationCallback {
        void onAuthenticationResult(int bytesSent, int errorCode);
    }
}
