package com.solraria.kaas.core.security.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.interfaces.ECPrivateKey;
import java.security.spec.ECFieldFp;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the native library "native-security-client" (not in the tree, can't be had). The JNI
 * shim stubs/native/native_security_client.c forwards every native method of JniSecurityCore here,
 * with the calling instance first.
 * <p>
 * Keys and signatures are real, done with the JDK's crypto (the README's "Stand-in contracts"): secp256r1 pairs; the
 * private key is PKCS#8 DER; the public key is the PEM text of its X.509 DER ending in "\n\0", the
 * form KeystoreSecurityController.getPublicKey strips to Base64; signatures are SHA256withECDSA DER;
 * a signature check answers 0 when valid, -1 otherwise.
 * <p>
 * The TLS session is not TLS: a plain framing (the README's "Stand-in contracts") for a car stand-in to answer, reported
 * through JniSecurityCore's callbacks with core.EcuMessagePrivate's codes:
 * <ul>
 * <li>open: OPEN [0x01] + client public key (X.509 DER, derived from the private key given), state
 * HANDSHAKE_ON_GOING; a private key that can't be read gives handshake result -2 and no frame;</li>
 * <li>OPENED [0x01, 0x00]: state OPEN, handshake result 0; [0x01, e]: state CLOSED, alert FATAL with
 * description code e, handshake result -3;</li>
 * <li>DATA [0x02] + payload both ways, while open; input and write answer the bytes taken, -1 when
 * refused;</li>
 * <li>CLOSE [0x03] both ways: state CLOSED, from the peer with alert WARNING / CLOSE_NOTIFY.</li>
 * </ul>
 * The DESFire authentication uses the same frames on its own callbacks (its arguments read in
 * KeystoreSecurityController's order: ECU public key, client private key, parameters), with
 * core.getSharedDeviceId's codes: AUTHENTICATION_ON_GOING, then AUTHENTICATED / NO_ERROR or
 * AUTHENTICATION_CLOSED / AUTHENTICATION_FAILED, reported to the status callback and to the
 * authentication callback as (status, error).
 */
final class NativeSecurityClient {

    private static final byte OPEN = 0x01;
    private static final byte DATA = 0x02;
    private static final byte CLOSE = 0x03;

    /** Session state of each JniSecurityCore instance (identity keys). */
    private static final Map<Object, Channel[]> CHANNELS = Collections.synchronizedMap(new WeakHashMap<>());

    private NativeSecurityClient() {
    }

    /** One framed channel: the TLS session or the DESFire authentication. */
    private static final class Channel {
        final boolean desfire;
        boolean open;
        Object pending;

        Channel(boolean desfire) {
            this.desfire = desfire;
        }
    }

    static void jniInit(Object core) {
        CHANNELS.put(core, new Channel[]{new Channel(false), new Channel(true)});
    }

    static EccKeypair jniGenerateEccKey(Object core) throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        KeyPair pair = generator.generateKeyPair();
        String pem = "-----BEGIN PUBLIC KEY-----\n"
                + Base64.getMimeEncoder(64, new byte[]{'\n'}).encodeToString(pair.getPublic().getEncoded())
                + "\n-----END PUBLIC KEY-----\n\0";
        return new EccKeypair(pair.getPrivate().getEncoded(), pem.getBytes(StandardCharsets.US_ASCII));
    }

    static byte[] jniSignData(Object core, byte[] privateKey, byte[] data) throws GeneralSecurityException {
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initSign(KeyFactory.getInstance("EC").generatePrivate(new PKCS8EncodedKeySpec(privateKey)));
        signature.update(data);
        return signature.sign();
    }

    static int jniVerifySignature(Object core, byte[] publicKey, byte[] data, byte[] signature) {
        try {
            Signature verifier = Signature.getInstance("SHA256withECDSA");
            verifier.initVerify(KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(publicKey)));
            verifier.update(data);
            return verifier.verify(signature) ? 0 : -1;
        } catch (GeneralSecurityException e) {
            return -1;
        }
    }

    static void jniOpenSession(Object core, byte[] ecuPublicKey, byte[] privateKey, Object callback) {
        open(core, CHANNELS.get(core)[0], privateKey, callback);
    }

    static int jniIoInput(Object core, byte[] frame) {
        return input(core, CHANNELS.get(core)[0], frame);
    }

    static int jniWriteData(Object core, byte[] payload) {
        return write(core, CHANNELS.get(core)[0], payload);
    }

    static void jniCloseSession(Object core) {
        close(core, CHANNELS.get(core)[0]);
    }

    static void jniDesfireAuthentication(Object core, byte[] ecuPublicKey, byte[] privateKey, byte[] parameters,
                                         Object callback) {
        open(core, CHANNELS.get(core)[1], privateKey, callback);
    }

    static int jniDesfireIoInput(Object core, byte[] frame) {
        return input(core, CHANNELS.get(core)[1], frame);
    }

    static void jniDesfireReset(Object core) {
        close(core, CHANNELS.get(core)[1]);
    }

    private static void open(Object core, Channel channel, byte[] privateKey, Object callback) {
        byte[] publicKey;
        try {
            publicKey = publicKeyOf(privateKey);
        } catch (GeneralSecurityException | RuntimeException e) {
            channel.pending = callback;
            finish(core, channel, -1);
            return;
        }
        channel.open = false;
        channel.pending = callback;
        if (channel.desfire) {
            call(core, "jniAuthenticationStatusCallback",
                    getSharedDeviceId.getSharedDeviceId_2.AUTHENTICATION_ON_GOING.code,
                    getSharedDeviceId.getEncodedCommand.NO_ERROR.code);
        } else {
            status(core, EcuMessagePrivate.SessionState.HANDSHAKE_ON_GOING, EcuMessagePrivate.AlertLevel.NO_LEVEL,
                    EcuMessagePrivate.AlertDescription.NO_DESCRIPTION.getCode());
        }
        output(core, channel, frame(OPEN, publicKey));
    }

    /**
     * Ends a pending open: error 0 opens the channel, -1 is a key that can't be read, any other value
     * the peer's error code.
     */
    private static void finish(Object core, Channel channel, int error) {
        Object callback = channel.pending;
        channel.pending = null;
        channel.open = error == 0;
        if (channel.desfire) {
            int state = (channel.open ? getSharedDeviceId.getSharedDeviceId_2.AUTHENTICATED
                    : getSharedDeviceId.getSharedDeviceId_2.AUTHENTICATION_CLOSED).code;
            int code = (channel.open ? getSharedDeviceId.getEncodedCommand.NO_ERROR
                    : getSharedDeviceId.getEncodedCommand.AUTHENTICATION_FAILED).code;
            call(core, "jniAuthenticationStatusCallback", state, code);
            ((JniSecurityCore.AuthenticationCallback) callback).onAuthenticationResult(state, code);
        } else if (channel.open) {
            status(core, EcuMessagePrivate.SessionState.OPEN, EcuMessagePrivate.AlertLevel.NO_LEVEL,
                    EcuMessagePrivate.AlertDescription.NO_DESCRIPTION.getCode());
            ((JniSecurityCore.HandshakeCallback) callback).onHandshakeResult(0);
        } else if (error < 0) {
            ((JniSecurityCore.HandshakeCallback) callback).onHandshakeResult(-2);
        } else {
            status(core, EcuMessagePrivate.SessionState.CLOSED, EcuMessagePrivate.AlertLevel.FATAL, error);
            ((JniSecurityCore.HandshakeCallback) callback).onHandshakeResult(-3);
        }
    }

    private static int input(Object core, Channel channel, byte[] frame) {
        if (frame == null || frame.length == 0) {
            return -1;
        }
        if (frame[0] == OPEN && channel.pending != null && frame.length >= 2) {
            finish(core, channel, frame[1] & 0xFF);
        } else if (frame[0] == DATA && channel.open) {
            call(core, channel.desfire ? "jniDesfireDataReceivedCallback" : "jniDataReceivedCallback",
                    (Object) Arrays.copyOfRange(frame, 1, frame.length));
        } else if (frame[0] == CLOSE) {
            channel.open = false;
            channel.pending = null;
            closed(core, channel, true);
        } else {
            return -1;
        }
        return frame.length;
    }

    private static int write(Object core, Channel channel, byte[] payload) {
        if (!channel.open) {
            return -1;
        }
        output(core, channel, frame(DATA, payload));
        return payload.length;
    }

    /** A local close: CLOSE goes out only when something was open or opening. */
    private static void close(Object core, Channel channel) {
        if (channel.open || channel.pending != null) {
            channel.open = false;
            channel.pending = null;
            output(core, channel, new byte[]{CLOSE});
            closed(core, channel, false);
        }
    }

    private static void closed(Object core, Channel channel, boolean byPeer) {
        if (channel.desfire) {
            call(core, "jniAuthenticationStatusCallback", getSharedDeviceId.getSharedDeviceId_2.AUTHENTICATION_CLOSED.code,
                    getSharedDeviceId.getEncodedCommand.NO_ERROR.code);
        } else {
            status(core, EcuMessagePrivate.SessionState.CLOSED,
                    byPeer ? EcuMessagePrivate.AlertLevel.WARNING : EcuMessagePrivate.AlertLevel.NO_LEVEL,
                    (byPeer ? EcuMessagePrivate.AlertDescription.CLOSE_NOTIFY
                            : EcuMessagePrivate.AlertDescription.NO_DESCRIPTION).getCode());
        }
    }

    private static void status(Object core, EcuMessagePrivate.SessionState state, EcuMessagePrivate.AlertLevel level,
                               int description) {
        call(core, "jniSessionStatusCallback", state.getCode(), level.getCode(), description);
    }

    private static void output(Object core, Channel channel, byte[] frame) {
        call(core, channel.desfire ? "jniDesfireIoOutputCallback" : "jniIoOutputCallback", (Object) frame);
    }

    private static byte[] frame(byte type, byte[] payload) {
        byte[] frame = new byte[payload.length + 1];
        frame[0] = type;
        System.arraycopy(payload, 0, frame, 1, payload.length);
        return frame;
    }

    /** Calls one of JniSecurityCore's private callbacks, as native code does. */
    private static void call(Object core, String callback, Object... args) {
        for (Method method : JniSecurityCore.class.getDeclaredMethods()) {
            if (method.getName().equals(callback)) {
                try {
                    method.setAccessible(true);
                    method.invoke(core, args);
                    return;
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                            : new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalStateException("No callback " + callback);
    }

    /** X.509 DER of the public key of a PKCS#8 EC private key: its scalar times the generator. */
    private static byte[] publicKeyOf(byte[] privateKey) throws GeneralSecurityException {
        KeyFactory factory = KeyFactory.getInstance("EC");
        ECPrivateKey key = (ECPrivateKey) factory.generatePrivate(new PKCS8EncodedKeySpec(privateKey));
        ECParameterSpec params = key.getParams();
        BigInteger p = ((ECFieldFp) params.getCurve().getField()).getP();
        ECPoint point = ECPoint.POINT_INFINITY;
        for (int i = key.getS().bitLength() - 1; i >= 0; i--) {
            point = add(point, point, p, params.getCurve().getA());
            if (key.getS().testBit(i)) {
                point = add(point, params.getGenerator(), p, params.getCurve().getA());
            }
        }
        return factory.generatePublic(new ECPublicKeySpec(point, params)).getEncoded();
    }

    private static ECPoint add(ECPoint s, ECPoint t, BigInteger p, BigInteger a) {
        if (s.equals(ECPoint.POINT_INFINITY)) {
            return t;
        }
        if (t.equals(ECPoint.POINT_INFINITY)) {
            return s;
        }
        BigInteger slope;
        if (s.getAffineX().equals(t.getAffineX())) {
            if (s.getAffineY().add(t.getAffineY()).mod(p).signum() == 0) {
                return ECPoint.POINT_INFINITY;
            }
            slope = s.getAffineX().pow(2).multiply(BigInteger.valueOf(3)).add(a)
                    .multiply(s.getAffineY().shiftLeft(1).modInverse(p));
        } else {
            slope = t.getAffineY().subtract(s.getAffineY()).multiply(t.getAffineX().subtract(s.getAffineX()).modInverse(p));
        }
        slope = slope.mod(p);
        BigInteger x = slope.pow(2).subtract(s.getAffineX()).subtract(t.getAffineX()).mod(p);
        return new ECPoint(x, slope.multiply(s.getAffineX().subtract(x)).subtract(s.getAffineY()).mod(p));
    }
}
