/*
 * Manages two RSA key pairs in the Android keystore, one whose use needs recent OS user
 * authentication and one that doesn't, and uses them to check the vault and to unwrap secrets.
 * getEncodedCommand records whether authentication is required and makes sure the needed pairs
 * exist through createKeyPair, which relies on isKeyPresent, generateKey and getKeyPair.
 * getSharedDeviceId and unwrapKey then load a pair and set up the shared cipher from getCipher()
 * through reflective calls whose class and method names come from decode. They map keystore
 * failures to CORRUPTED or to the app's own exceptions, and checked failures leave through
 * sneakyThrow, unwrapped and undeclared.
 */
package com.solraria.kaas.core.security.c.c;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.UserNotAuthenticatedException;

import com.solraria.kaas.core.security.exception.CorruptedKeystoreException;
import com.solraria.kaas.core.security.exception.NoSecureLockScreenException;
import com.solraria.kaas.logging.Plop;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.inject.Singleton;

@Singleton
public final class setSharedDeviceId extends KeyVault {

    // Encoded table from which reflective class and method names are decoded at runtime
    private static byte[] encodedNames = {43, -89, -3, -31, -15, -5, -21, -1, -31, 11, -33, 64, -63, -25, -17, -1,
            -14, -5, 55, -31, -48, -17, -2, -7, -23, -3, -19, -5, 7, -25, -21, 31, -45, -15, 3, -21};

    /**
     * Seed constant for decode: shifted right by one it gives 6 and shifted left by one it gives
     * 26, the values passed at each reflective lookup.
     */
    public static final int EcuCommandPrivate = 13;

    /**
     * Seconds an authenticated key stays usable after the user unlocks; generateKey applies it to
     * the OS_AUTHENTICATION pair only.
     */
    private final int validitySeconds;

    /**
     * Set by getEncodedCommand and read by getSharedDeviceId to choose which pair to test; it
     * stays false until getEncodedCommand runs.
     */
    private boolean requireAuthentication;

    /**
     * Only the validity is configured here; key pairs are made later, when getEncodedCommand or
     * createKeyPair runs.
     */
    public setSharedDeviceId(int validitySeconds) {
        this.validitySeconds = validitySeconds;
    }

    @Override
    public final void getEncodedCommand(boolean forceAuthentication) {
        this.requireAuthentication = forceAuthentication;
        if (this.requireAuthentication) {
            createKeyPair(setId.OS_AUTHENTICATION);
        }
        createKeyPair(setId.NO_AUTHENTICATION);
    }

    /**
     * Reports CORRUPTED when neither alias yields a pair or when the keystore rejects the selected
     * private key with InvalidKeyException, otherwise VALID. Only the pair matching
     * requireAuthentication is tried; if that pair is missing while the other exists, nothing is
     * tried and VALID is returned.
     */
    @Override
    public final setSerialNumber.getSharedDeviceId getSharedDeviceId() {
        try {
            KeyPair authenticatedKP = getKeyPair(setId.OS_AUTHENTICATION);
            KeyPair unauthenticatedKP = getKeyPair(setId.NO_AUTHENTICATION);
            if (unauthenticatedKP == null && authenticatedKP == null) {
                return setSerialNumber.getSharedDeviceId.CORRUPTED;
            } else {
                // The calls inside fetch getCipher() again, so the lock covers them only
                // if it returns the same instance each time.
                synchronized (this.getCipher()) {
                    try {
                        if (!this.requireAuthentication && unauthenticatedKP != null) {
                            Cipher cipher = this.getCipher();
                            PrivateKey key = unauthenticatedKP.getPrivate();
                            // Reflective call on the cipher with mode 2 and the private key
                            try {
                                Class<?> cipherClass = Class.forName(decode((byte) (EcuCommandPrivate >>> 1),
                                        (byte) -encodedNames[24], (byte) (encodedNames[7] + 1)));
                                cipherClass.getMethod(decode((byte) -encodedNames[5], (byte) (EcuCommandPrivate << 1),
                                        (byte) -encodedNames[4]), int.class, Key.class).invoke(cipher, 2, key);
                            } catch (Throwable e) {
                                // Reflection wraps the target's exception in
                                // InvocationTargetException; rethrowing its cause lets an
                                // InvalidKeyException from the cipher reach the catch below, while
                                // lookup errors with no cause are rethrown as they are.
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                        }
                        // Both checks read the same flag, so at most one of the two blocks runs.
                        if (this.requireAuthentication && authenticatedKP != null) {
                            Cipher cipher = this.getCipher();
                            PrivateKey key = authenticatedKP.getPrivate();
                            try {
                                Class<?> cipherClass = Class.forName(decode((byte) (EcuCommandPrivate >>> 1),
                                        (byte) -encodedNames[24], (byte) (encodedNames[7] + 1)));
                                cipherClass.getMethod(decode((byte) -encodedNames[5], (byte) (EcuCommandPrivate << 1),
                                        (byte) -encodedNames[4]), int.class, Key.class).invoke(cipher, 2, key);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                        }
                    } catch (InvalidKeyException e) {
                        // Only InvalidKeyException becomes CORRUPTED; every other failure falls
                        // through to the outer catch and is rethrown unchanged.
                        Plop.e(e, "Error encrypted keys are not longer valid, vault state %s", new Object[]{setSerialNumber.getSharedDeviceId.CORRUPTED});
                        return setSerialNumber.getSharedDeviceId.CORRUPTED;
                    }
                }
                return setSerialNumber.getSharedDeviceId.VALID;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Uses the pair chosen by forceAuthentication, not by the stored flag. The cipher is prepared
     * once with mode 2 and the private key, then the two parts from WrappedKey.unpackFirst and
     * unpackSecond each go through a one-argument byte[] call, and the results build the new
     * WrappedKey in the same order.
     */
    @Override
    final WrappedKey unwrapKey(byte[] sharedSecret, boolean forceAuthentication) throws CorruptedKeystoreException {
        try {
            Class<?> byteArrayClass = byte[].class;
            setId kind = forceAuthentication ? setId.OS_AUTHENTICATION : setId.NO_AUTHENTICATION;

            try {
                KeyPair kp = getKeyPair(kind);
                if (kp == null) {
                    // A missing pair is not regenerated here; callers must have run
                    // getEncodedCommand or createKeyPair first.
                    throw new com.solraria.kaas.core.security.exception.SecurityException("Could not use Vault Key");
                } else {
                    // The lock keeps the preparation and both part calls together, so another
                    // thread cannot re-prepare the shared cipher between them.
                    synchronized (this.getCipher()) {
                        Cipher cipher = this.getCipher();
                        PrivateKey key = kp.getPrivate();
                        // Reflective call on the cipher with mode 2 and the private key
                        try {
                            Class<?> cipherClass = Class.forName(decode((byte) (EcuCommandPrivate >>> 1),
                                    (byte) -encodedNames[24], (byte) (encodedNames[7] + 1)));
                            cipherClass.getMethod(decode((byte) -encodedNames[5], (byte) (EcuCommandPrivate << 1),
                                    (byte) -encodedNames[4]), int.class, Key.class).invoke(cipher, 2, key);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        byte[] enc = WrappedKey.unpackFirst(sharedSecret);
                        byte[] dec = WrappedKey.unpackSecond(sharedSecret);

                        // Reflective single-argument cipher call on each part
                        Cipher firstCipher = this.getCipher();
                        byte[] firstResult;
                        try {
                            Class<?> cipherClass = Class.forName(decode((byte) (EcuCommandPrivate >>> 1),
                                    (byte) -encodedNames[24], (byte) (encodedNames[7] + 1)));
                            byte seed = (byte) (encodedNames[7] + 1);
                            firstResult = (byte[]) cipherClass.getMethod(decode(seed, seed, (byte) (seed | 0xc)), byteArrayClass)
                                    .invoke(firstCipher, new Object[]{enc});
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }

                        Cipher secondCipher = this.getCipher();
                        byte[] secondResult;
                        try {
                            Class<?> cipherClass = Class.forName(decode((byte) (EcuCommandPrivate >>> 1),
                                    (byte) -encodedNames[24], (byte) (encodedNames[7] + 1)));
                            byte seed = (byte) (encodedNames[7] + 1);
                            secondResult = (byte[]) cipherClass.getMethod(decode(seed, seed, (byte) (seed | 0xc)), byteArrayClass)
                                    .invoke(secondCipher, new Object[]{dec});
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        return new WrappedKey(firstResult, secondResult);
                    }
                }
            } catch (UserNotAuthenticatedException e) {
                // This catch must stay ahead of GeneralSecurityException because the platform
                // UserNotAuthenticatedException is a subclass of it; it is rethrown as the app's
                // exception of the same name.
                throw new com.solraria.kaas.core.security.exception.UserNotAuthenticatedException(e.getMessage(), e);
            } catch (IllegalBlockSizeException | BadPaddingException e) {
                // Failures during the part calls can surface as padding or block size errors whose
                // cause is the authentication timeout; only those become
                // UserNotAuthenticatedException, the rest mean the stored key can't be extracted.
                if (e.getCause() instanceof UserNotAuthenticatedException) {
                    throw new com.solraria.kaas.core.security.exception.UserNotAuthenticatedException("User has not been authenticated recently enough", e);
                } else {
                    throw new CorruptedKeystoreException("Impossible to extract Vault key", e);
                }
            } catch (GeneralSecurityException e) {
                // Any other security error, such as an InvalidKeyException while preparing the
                // cipher, is logged with the alias and reported as a corrupted keystore.
                Plop.e(e, "Error when trying to unwrap KeyPair `%s`", new Object[]{kind.setSharedDeviceId()});
                throw new CorruptedKeystoreException("Error when trying to unwrap KeyPair", e);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Generates the pair when the alias is absent and regenerates once when it exists but can't be
     * read, such as an unrecoverable entry or a missing certificate; a second null read throws
     * CorruptedKeystoreException. Because isKeyPresent returns false on keystore errors, those
     * also lead to a generation attempt.
     */
    @Override
    final KeyPair createKeyPair(setId kind) {
        if (!isKeyPresent(kind)) {
            generateKey(kind, this.validitySeconds);
        }

        KeyPair kp = getKeyPair(kind);
        if (kp == null) {
            Plop.w("Force re-generation of KeyPair `%s`", new Object[]{kind.setSharedDeviceId()});
            generateKey(kind, this.validitySeconds);
            kp = getKeyPair(kind);
        }

        if (kp == null) {
            throw new CorruptedKeystoreException("Impossible to recover KeyPair");
        } else {
            return kp;
        }
    }

    /**
     * Loads the AndroidKeyStore with getEncodedCommand_2 and pairs the private key under the alias
     * with the public key of its certificate. Returns null when the certificate is absent, which
     * also covers a nonexistent alias, or when the entry is unrecoverable; other keystore failures
     * are logged and wrapped in the app's SecurityException.
     */
    @Override
    final KeyPair getKeyPair(setId id) {
        KeyPair result;
        try {
            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            ks.load(getEncodedCommand_2);
            // Keys here are stored without a password, hence the null char array.
            PrivateKey privateKey = (PrivateKey) ks.getKey(id.setSharedDeviceId(), (char[]) null);
            Certificate cert = ks.getCertificate(id.setSharedDeviceId());
            if (cert != null) {
                PublicKey publicKey = cert.getPublicKey();
                return new KeyPair(publicKey, privateKey);
            }

            Plop.e("Cannot extract certificate from Keystore");
            result = null;
        } catch (UnrecoverableEntryException e) {
            Plop.w("Keypair %s is unrecoverable", new Object[]{id});
            result = null;
            return result;
        } catch (IOException e) {
            Plop.e(e, "Cannot get the Vault KeyPair `%s`", new Object[]{id.setSharedDeviceId()});
            throw new com.solraria.kaas.core.security.exception.SecurityException(e);
        } catch (CertificateException e) {
            Plop.e(e, "Cannot get the Vault KeyPair `%s`", new Object[]{id.setSharedDeviceId()});
            throw new com.solraria.kaas.core.security.exception.SecurityException(e);
        } catch (NoSuchAlgorithmException e) {
            Plop.e(e, "Cannot get the Vault KeyPair `%s`", new Object[]{id.setSharedDeviceId()});
            throw new com.solraria.kaas.core.security.exception.SecurityException(e);
        } catch (KeyStoreException e) {
            Plop.e(e, "Cannot get the Vault KeyPair `%s`", new Object[]{id.setSharedDeviceId()});
            throw new com.solraria.kaas.core.security.exception.SecurityException(e);
        }

        return result;
    }

    /**
     * Any keystore failure is logged and reported as absent, so createKeyPair will try to generate
     * the key.
     */
    private static boolean isKeyPresent(setId kind) {
        try {
            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            ks.load(getEncodedCommand_2);
            return ks.containsAlias(kind.setSharedDeviceId());
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
            Plop.e(e, "Cannot check if KeyPair `%s` is already present in the Keystore", new Object[]{kind.setSharedDeviceId()});
            return false;
        }
    }

    /**
     * Creates a 2048-bit RSA pair with PKCS1 padding inside the AndroidKeyStore under the alias of
     * id; the generator stores it, so nothing is returned. User authentication, valid for the
     * given number of seconds, is demanded only when setId.getSharedDeviceId(OS_AUTHENTICATION,
     * id) holds.
     */
    private static void generateKey(setId id, int validity) {
        try {
            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            ks.load(getEncodedCommand_2);

            KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
            // 15 is the bitwise OR of the KeyProperties purposes encrypt 1, decrypt 2, sign 4 and
            // verify 8, so the key allows all four.
            KeyGenParameterSpec.Builder builder = (new KeyGenParameterSpec.Builder(id.setSharedDeviceId(), 15))
                    .setKeySize(2048)
                    .setEncryptionPaddings("PKCS1Padding");

            if (setId.getSharedDeviceId(setId.OS_AUTHENTICATION, id)) {
                builder.setUserAuthenticationRequired(true);
                builder.setUserAuthenticationValidityDurationSeconds(validity);
            }

            // setInvalidatedByBiometricEnrollment exists from API 24; passing false keeps the key
            // usable after a new biometric is enrolled.
            if (Build.VERSION.SDK_INT >= 24) {
                builder.setInvalidatedByBiometricEnrollment(false);
            }

            kpg.initialize(builder.build());
            KeyPair keyPair = kpg.generateKeyPair();
            // KeyInfo is read through the key factory only to log whether the key lives in secure
            // hardware; either outcome proceeds normally.
            KeyFactory factory = KeyFactory.getInstance(keyPair.getPrivate().getAlgorithm(), "AndroidKeyStore");
            KeyInfo keyInfo = factory.getKeySpec(keyPair.getPrivate(), KeyInfo.class);
            if (keyInfo.isInsideSecureHardware()) {
                Plop.i("Vault key `%s` created and located in a Secure Hardware", id.setSharedDeviceId());
            } else {
                Plop.w("Vault key `%s` created but is not located in a Secure Hardware", id.setSharedDeviceId());
            }
        } catch (InvalidAlgorithmParameterException e) {
            Plop.w("Phone is not protected but requires offline security");
            throw new NoSecureLockScreenException(e.getMessage());
        } catch (IOException | CertificateException | NoSuchAlgorithmException | NoSuchProviderException | KeyStoreException | InvalidKeySpecException e) {
            Plop.e(e, "Error when trying to generate Vault KeyPair `%s`", new Object[]{id.setSharedDeviceId()});
            throw new com.solraria.kaas.core.security.exception.SecurityException(e);
        }
    }

    // Decodes a string from the encoded table
    private static String decode(byte seed, int tableStart, short lengthBase) {
        // Builds the output byte by byte: the first byte is seed plus 100, and each next byte is
        // the previous value minus table[index] minus 10, with index starting at 30 minus
        // tableStart. The length is 19 minus lengthBase, so a lengthBase of 10 gives 9 bytes.
        byte[] table = encodedNames;
        int value = seed + 100;
        int length = 19 - lengthBase;
        int index = 30 - tableStart;
        byte[] out = new byte[length];
        int pos = -1;
        int last = length - 1;
        if (table == null) {
            value = value - last - 10;
            index++;
            pos = -1;
        }
        while (true) {
            pos++;
            out[pos] = (byte) value;
            if (pos == last) {
                // This String constructor takes each byte as the low half of a char whose high
                // byte is 0, so each output byte maps to one character.
                return new String(out, 0);
            }
            value = value - table[index] - 10;
            index++;
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is; callers
        // write throw sneakyThrow(t) only so the compiler sees the path end.
        throw (T) thrown;
    }

}
