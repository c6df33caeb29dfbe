/*
 * Keeps up to two RSA key pairs in the AndroidKeyStore, one per setId alias, and uses them to
 * check and unwrap stored key material. getEncodedCommand records whether OS authentication is on
 * and creates the matching pairs. getSharedDeviceId then reports VALID or CORRUPTED by applying
 * the selected private key to the shared cipher, and unwrapKey applies a key the same way before
 * running both halves of a WrappedKey through that cipher. All cipher work happens under the
 * cipher's own lock, and checked exceptions from reflective calls leave through rethrow unchanged.
 */
package com.solraria.kaas.core.security.c.c;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;

import com.solraria.kaas.core.security.exception.CorruptedKeystoreException;
import com.solraria.kaas.core.security.exception.NoSecureLockScreenException;
import com.solraria.kaas.core.security.exception.SecurityException;
import com.solraria.kaas.logging.Plop;

import java.io.IOException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.inject.Singleton;
import javax.security.auth.x500.X500Principal;

@Singleton //NOPMD
public final class EcuCommandPrivate extends KeyVault { //NOPMD

    /**
     * Source bytes that buildName walks to rebuild the class and method names used in the
     * reflective calls.
     */
    private static byte[] table = {};

    /**
     * Also serves as a base argument to buildName, shifted by plus or minus 3.
     */
    public static final int setEncodedCommand = 3;

    private final Context context;

    /**
     * Written by getEncodedCommand and read by getSharedDeviceId to choose which pair is applied;
     * it stays false until getEncodedCommand runs.
     */
    private boolean osAuthEnabled;

    public EcuCommandPrivate(Context context) {
        this.context = context;
    }

    @Override
    public final void getEncodedCommand(boolean osAuthEnabled) {
        this.osAuthEnabled = osAuthEnabled;
        // The OS-authentication pair is created only when that mode is on, while the no-auth pair
        // is requested on every call; createKeyPair reuses existing aliases, so repeat calls do
        // not regenerate keys.
        if (this.osAuthEnabled) {
            createKeyPair(setId.OS_AUTHENTICATION);
        }
        createKeyPair(setId.NO_AUTHENTICATION);
    }

    @Override
    public final setSerialNumber.getSharedDeviceId getSharedDeviceId() {
        try {
            KeyPair osAuthKeyPair;
            try {
                osAuthKeyPair = getKeyPair(setId.OS_AUTHENTICATION);
                KeyPair noAuthKeyPair = getKeyPair(setId.NO_AUTHENTICATION);
                // CORRUPTED is returned here only when both pairs are missing; if just one exists,
                // the method goes on.
                if (noAuthKeyPair == null && osAuthKeyPair == null) {
                    return  setSerialNumber.getSharedDeviceId.CORRUPTED;
                }
                // Holding the shared cipher's lock keeps this thread's key application from
                // interleaving with another thread's use of the same cipher.
                synchronized (getCipher()) {
                    // With OS authentication off only the no-auth key is applied, and with it on
                    // only the OS-auth key; if the selected pair is absent nothing is applied and
                    // VALID is still returned.
                    if (!osAuthEnabled && noAuthKeyPair != null) {
                        Cipher instance = getCipher();
                        Key privateKey = noAuthKeyPair.getPrivate();
                        try {
                            Object[] objArr = new Object[2];
                            objArr[1] = privateKey;
                            objArr[0] = 2;
                            // The reflective call passes the integer 2 and the private key to a
                            // method with an (int, Key) signature on the shared cipher.
                            Class cls = Class.forName(buildName((byte) (setEncodedCommand + 3), (byte) table[22], (byte) (table[22] - 2)));
                            Class cls2 = Integer.TYPE;
                            Method method = cls.getMethod(buildName((byte) table[5], (byte) (-table[7]), (byte) (table[4])),
                                    cls2, Key.class);
                            method.invoke(instance, objArr);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            } else {
                                throw e;
                            }
                        }
                    }
                    if (osAuthEnabled && osAuthKeyPair != null) {
                        Cipher instance2 = getCipher();
                        Key privateKey2 = osAuthKeyPair.getPrivate();
                        try {
                            Object[] objArr2 = new Object[2];
                            objArr2[1] = privateKey2;
                            objArr2[0] = 2;
                            Class cls3 = Class.forName(buildName((byte) (setEncodedCommand + 3), (byte) table[22], (byte) (table[22] - 2)));
                            Class cls4 = Integer.TYPE;
                            Method method2 = cls3.getMethod(buildName((byte) table[5], (byte) (-table[7]), (byte) (table[4])),
                                    cls4, Key.class);
                            method2.invoke(instance2, objArr2);
                        } catch (Throwable e2) {
                            Throwable cause2 = e2.getCause();
                            if (cause2 != null) {
                                throw cause2;
                            } else {
                                throw e2;
                            }
                        }
                    }
                    return  setSerialNumber.getSharedDeviceId.VALID;
                }
            } catch (InvalidKeyException e) {
                Plop
                        .e(e, "Error encrypted keys are not longer valid, vault state %s",
                                setSerialNumber.getSharedDeviceId.CORRUPTED);
                return  setSerialNumber.getSharedDeviceId.CORRUPTED;
            }
        } catch (Throwable thrown) {
            // rethrow throws the original Throwable, so checked exceptions escape without being
            // wrapped or declared.
            throw rethrow(thrown);
        }
    }

    @Override
    final WrappedKey unwrapKey(byte[] encryptionId, boolean requireFingerprint)
            throws CorruptedKeystoreException {
        setId keyStoreAlias;
        WrappedKey result;
        if (requireFingerprint) {
            keyStoreAlias = setId.OS_AUTHENTICATION;
        } else {
            keyStoreAlias = setId.NO_AUTHENTICATION;
        }
        try {
            try {
                KeyPair pair = getKeyPair(keyStoreAlias);
                // getKeyPair gives null for an absent alias, so a pair that was never created
                // surfaces here as SecurityException.
                if (pair == null) {
                    throw new SecurityException("Could not use Vault Key");
                }
                // The key application and both byte conversions run inside one lock on the cipher,
                // so no other locked caller can change its state in between.
                synchronized (getCipher()) {
                    Cipher cipher = getCipher();
                    Key privateKey = pair.getPrivate();
                    try {
                        Object[] objArr = {2, privateKey};
                        Class cls = Class.forName(buildName((byte) (setEncodedCommand + 3), (byte) table[22], (byte) (table[22] - 2)));
                        Method method = cls.getMethod(buildName((byte) table[5], (byte) (-table[7]), (byte) (table[4])),
                                Integer.TYPE, Key.class);
                        method.invoke(cipher, objArr);
                    } catch (Throwable e2) {
                        Throwable cause = e2.getCause();
                        if (cause != null) {
                            throw cause;
                        } else {
                            throw e2;
                        }
                    }
                    // encryptionId carries two byte arrays; each goes separately through a
                    // one-argument byte[] method on the cipher, and the results are rebuilt into a
                    // WrappedKey in the same order.
                    byte[] salt = WrappedKey.unpackFirst(encryptionId);
                    byte[] another = WrappedKey.unpackSecond(encryptionId);
                    Cipher saltCipher = getCipher();
                    byte[] data;
                    try {
                        Object[] objArr3 = {salt};
                        Class cls2 = Class.forName(buildName((byte) (setEncodedCommand + 3), (byte) table[22], (byte) (table[22] - 2)));
                        Method method2 = cls2
                                .getMethod(buildName((byte) (setEncodedCommand - 3), (byte) table[13], (byte) (table[13] >>> 1)),
                                        new byte[0].getClass());
                        data = (byte[]) method2.invoke(saltCipher, objArr3);
                    } catch (Throwable e3) {
                        Throwable cause2 = e3.getCause();
                        if (cause2 != null) {
                            throw cause2;
                        } else {
                            throw e3;
                        }
                    }
                    Cipher anotherCipher = getCipher();
                    byte[] anotherData;
                    try {
                        Object[] objArr4 = {another};
                        Class cls3 = Class.forName(buildName((byte) (setEncodedCommand + 3), (byte) table[22], (byte) (table[22] - 2)));
                        Method method3 = cls3
                                .getMethod(buildName((byte) (setEncodedCommand - 3), (byte) table[13], (byte) (table[13] >>> 1)),
                                        new byte[0].getClass());
                        anotherData = (byte[]) method3.invoke(anotherCipher, objArr4);
                    } catch (Throwable e4) {
                        Throwable cause3 = e4.getCause();
                        if (cause3 != null) {
                            throw cause3;
                        } else {
                            throw e4;
                        }
                    }
                    result = new WrappedKey(data, anotherData);
                }
                return result;
            } catch (BadPaddingException e) {
                throw new CorruptedKeystoreException("Impossible to extract Vault key");
            } catch (InvalidKeyException | IllegalBlockSizeException e2) {
                throw new SecurityException(e2);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    final KeyPair getKeyPair(setId vaultType) {
        // Only fetches: a missing pair gives null, as in the vault for newer versions.
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(getEncodedCommand_2);
            // When the alias exists, createKeyPair skips generation and only reads the entry, so
            // this method never creates a key.
            return keyStore.containsAlias(vaultType.setSharedDeviceId()) ? createKeyPair(vaultType) : null;
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
            throw new SecurityException(e);
        }
    }

    @Override
    final KeyPair createKeyPair(setId keyStoreAlias) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(getEncodedCommand_2);
            // A pair is generated only when the alias is missing, and existing entries are reused
            // as they are.
            if (!keyStore.containsAlias(keyStoreAlias.setSharedDeviceId())) {
                try {
                    KeyStore freshKeyStore = KeyStore.getInstance("AndroidKeyStore");
                    freshKeyStore.load(getEncodedCommand_2);
                    Calendar startDate = new GregorianCalendar();
                    GregorianCalendar endDate = new GregorianCalendar();
                    // Field 1 is Calendar.YEAR, so the certificate is valid from now for 100
                    // years.
                    endDate.add(1, 100);
                    // The alias also serves as the certificate subject, and the serial number is
                    // fixed at 1 with a 2048-bit RSA key.
                    KeyPairGeneratorSpec.Builder builder = new KeyPairGeneratorSpec.Builder(context).setAlias(keyStoreAlias.setSharedDeviceId())
                            .setSubject(
                                    new X500Principal(new StringBuilder().append(keyStoreAlias.setSharedDeviceId())
                                            .toString()))
                            .setSerialNumber(BigInteger.ONE)
                            .setStartDate(startDate.getTime()).setKeySize(2048).setEndDate(endDate.getTime());
                    // Only the OS_AUTHENTICATION alias gets setEncryptionRequired, which ties the
                    // legacy KeyPairGeneratorSpec key to a secure lock screen.
                    if (setId.getSharedDeviceId(setId.OS_AUTHENTICATION, keyStoreAlias)) {
                        builder.setEncryptionRequired();
                    }
                    KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                    generator.initialize(builder.build());
                    generator.generateKeyPair();
                } catch (IllegalStateException e) {
                    Plop.w("Phone is not protected but requires offline security");
                    throw new NoSecureLockScreenException(e.getMessage());
                } catch (IOException | CertificateException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | NoSuchProviderException | KeyStoreException e) {
                    Plop.e((Throwable) e, "Error while generating Vault key `%s`", keyStoreAlias.setSharedDeviceId());
                    throw new SecurityException(e);
                }
            }
            // The entry is read without a protection parameter, and the cast assumes the alias
            // holds a private key entry.
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(keyStoreAlias.setSharedDeviceId(), null);
            return new KeyPair(privateKeyEntry.getCertificate().getPublicKey(), privateKeyEntry.getPrivateKey());
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException | UnrecoverableEntryException e) {
            Plop.e((Throwable) e, "Failed to get entry `%s`", keyStoreAlias.setSharedDeviceId());
            throw new SecurityException(e);
        }
    }

    // Rebuilds a name from the table
    private static String buildName(short base, byte offset, int lengthAdjust) {
        // The output has length 19 - lengthAdjust, and its first byte is base + 100. Each later
        // byte adds table[offset + 4 + k] - 10 to the previous one; for example, base 6 followed
        // by table entries 12 and 13 gives 106, 108 and 111.
        int tableIndex = offset + 4;
        int value = base + 100;
        byte[] source = table;
        int length = 19 - lengthAdjust;
        byte[] output = new byte[length];
        int last = length - 1;
        int position = 0;
        if (source == null) {
            value = last + value - 10;
        }
        while (true) {
            output[position] = (byte) value;
            if (position == last) {
                // The high-byte constructor turns each byte into a char with a zero high byte.
                return new String(output, 0);
            }
            tableIndex++;
            position++;
            value = value + source[tableIndex] - 10;
        }
    }

    // Rethrows checked exceptions from the reflective calls without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because T is inferred at the call site, the cast is unchecked and the same Throwable
        // object is thrown; the declared RuntimeException return lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
