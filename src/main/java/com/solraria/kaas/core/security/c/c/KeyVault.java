/*
 * Abstract vault over the Android keystore, where subclasses supply one key pair per
 * authentication mode and do the unwrapping. wrap encrypts both parts of a WrappedKey with the
 * public key of the chosen mode's pair and stores the packed result as the key's encoded bytes,
 * while unwrap hands the encoded bytes to the subclass. One cipher per vault is created lazily and
 * reused for every step. Class and method names for the reflective calls are built by decode from
 * the static byte table. reset removes both mode aliases from the keystore.
 */
package com.solraria.kaas.core.security.c.c;

import com.solraria.kaas.core.security.exception.CorruptedKeystoreException;
import com.solraria.kaas.core.security.exception.SecurityException;
import com.solraria.kaas.logging.Plop;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * KeyVault API exposes methods in order to manage the device's Keystore.
 */
public abstract class KeyVault implements setSerialNumber {

    public static final int SEED = 145;
    /**
     * Loads the keystore without a parameter.
     */
    static final KeyStore.LoadStoreParameter getEncodedCommand_2 = null;
    /**
     * Table read by decode and indexed directly by getCipher and wrapKey to build decode's
     * arguments; assigned once in the static block.
     */
    private static byte[] scrambled;
    /**
     * Null until the first getCipher call, then returned unchanged, so every wrap on this vault
     * shares this one instance.
     */
    private Cipher cachedCipher;

    static {
        scrambled = new byte[]{40, 62, 16, 63, 15, 5, 21, 8, 25, -33, 47, 15, 11, -9, 23, -1, 12, 1, 31, -11, 33, -64, 63, 25, 17, 1, 14, 5, -55, 31, 48, 17, 2, 7, 23, 5, -7, 25, 21, -31, 45, 15, -3, 21};
    }

    abstract KeyPair getKeyPair(setId id);

    abstract WrappedKey unwrapKey(final byte[] wrapkey, boolean requiresOsAuth) throws CorruptedKeystoreException;

    abstract KeyPair createKeyPair(setId id);

    /**
     * Wrap the given {@link LocalKey}.
     * <p>
     * If {@code useOsAuth} is passed, User must be authenticated by the operating system to allow using of generated keys.
     *
     * @param keyToWrap     the key to wrap
     * @param useOsAuth     whether User must be authenticated by the operating system
     * @return              The given {@link LocalKey} wrapped.
     */
    @Override
    public final LocalKey wrap(LocalKey keyToWrap, boolean useOsAuth) {
        // Only WrappedKey is accepted; its encoded bytes are replaced in place and the same object
        // is returned, and any other LocalKey subclass throws.
        if(keyToWrap instanceof WrappedKey) {
            keyToWrap.setEncoded(wrapKey((WrappedKey) keyToWrap, useOsAuth));
            return keyToWrap;
        } else {
            throw new UnsupportedOperationException("Unknown implementation of LocalKey");
        }
    }

    /**
     * Get the unwrapped version of the given {@link LocalKey}.
     * <p>
     * If {@code useOsAuth} is passed, User must be authenticated by the operating system to allow using of generated keys.
     *
     * @param keyToUnwrap the key to unwrap
     * @param useOsAuth indicates whether the User must be authenticated by the operating system
     * @return The unwrapped key.
     * @throws CorruptedKeystoreException when the key could not be unwrapped
     */
    @Override
    public final LocalKey unwrap(LocalKey keyToUnwrap, boolean useOsAuth) throws CorruptedKeystoreException {
        if(keyToUnwrap instanceof WrappedKey) {
            // The result comes from the subclass, not from keyToUnwrap itself.
            return unwrapKey(keyToUnwrap.getEncoded(), useOsAuth);
        } else {
            throw new UnsupportedOperationException("Unknown implementation of LocalKey");
        }
    }

    /**
     * Reset the KeyVault by deleting all its generated keys.
     */
    @Override
    public final void reset() {
        KeyStore keyStore;
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            // A keystore must be loaded before containsAlias or deleteEntry can be called, and
            // this provider takes a null load parameter.
            keyStore.load(null);
        } catch (CertificateException | NoSuchAlgorithmException | KeyStoreException | IOException exception) {
            Plop.e(exception, "Could not instantiate %s to reset Vault", "AndroidKeyStore");
            return; // Nothing to reset, Keystore could not even be loaded.
        }
        // Aliases are the enum constant names, the same two modes wrapKey picks from.
        List<setId> ids = Arrays.asList(setId.NO_AUTHENTICATION, setId.OS_AUTHENTICATION);
        for(setId id : ids) {
            try {
                // A failure on one alias is logged and the loop still tries the other, so reset
                // never throws.
                if(keyStore.containsAlias(id.name())) {
                    keyStore.deleteEntry(id.name());
                }
            } catch (KeyStoreException exception) {
                Plop.e("Exception while trying to reset the Keystore when deleting %s", id.toString());
            }
        }
    }

    /**
     * @return a non-null Cipher instance (cached)
     */
    final Cipher getCipher() {
        try {
            // Later calls skip creation, so any failure below only happens on the first call.
            if (cachedCipher != null)
                return cachedCipher;

            try {
                try {
                    // Looks up a class and a static method by names produced by decode from table
                    // entries, invokes that method with the transformation string, and casts the
                    // result to Cipher.
                    cachedCipher = (Cipher) Class.forName(decode((byte) (scrambled[17] - 1), scrambled[6], (byte) (scrambled[33] - 1))).getMethod(decode(scrambled[7], scrambled[18], (byte) -scrambled[42]), String.class).invoke(null, new Object[]{"RSA/ECB/PKCS1Padding"});
                } catch (Throwable s) {
                    final Throwable cause;
                    // Reflective invocation wraps the target's exception, so its cause is rethrown
                    // to let the checked catch below see the original exception.
                    if ((cause = s.getCause()) != null)
                        throw cause;
                    throw s;
                }
            } catch (NoSuchAlgorithmException | NoSuchPaddingException exception) {
                Plop.e(exception);
                // The caught exception is logged separately and is not attached to the
                // SecurityException.
                throw new SecurityException("Could not instantiate cipher");
            }

            return cachedCipher;
        } catch (Throwable undeclared) {
            // Any other throwable, checked or not, leaves unwrapped through rethrow.
            throw rethrow(undeclared);
        }
    }

    private byte[] wrapKey(WrappedKey keyToWrap, boolean requiresOsAuth) {
        try {
            // The mode picks which alias pair encrypts the parts, so unwrapping needs the same
            // mode.
            setId id = requiresOsAuth ? setId.OS_AUTHENTICATION : setId.NO_AUTHENTICATION;
            try {
                KeyPair keyPair = getKeyPair(id);
                if (keyPair == null)
                    throw new SecurityException("Could not use Vault Key");

                Cipher cipher = getCipher();
                PublicKey key = keyPair.getPublic();
                try {
                    // Invokes a method named by decode on the cached cipher with the encrypt mode
                    // constant and the public key, which resets its state before the two part
                    // calls.
                    Class.forName(decode((byte) (scrambled[17] - 1), scrambled[6], (byte) (scrambled[33] - 1))).getMethod(decode(scrambled[4], (byte) (scrambled[20] + 1), scrambled[5]), int.class, Key.class).invoke(cipher, new Object[]{Cipher.ENCRYPT_MODE, key});

                } catch (Throwable s) {
                    final Throwable cause;
                    if ((cause = s.getCause()) != null)
                        throw cause;
                    throw s;

                }
                cipher = getCipher();
                byte[] firstKey = keyToWrap.getFirstPart();
                try {
                    byte secondArg = (byte) (scrambled[17] - 1);
                    // A method taking byte[] is applied to the first part alone, and its output
                    // replaces firstKey.
                    firstKey = (byte[]) Class.forName(decode((byte) (scrambled[17] - 1), scrambled[6], (byte) (scrambled[33] - 1))).getMethod(decode(scrambled[16], secondArg, secondArg), byte[].class).invoke(cipher, new Object[]{firstKey});

                } catch (Throwable s) {
                    final Throwable cause;
                    if ((cause = s.getCause()) != null)
                        throw cause;
                    throw s;

                }
                cipher = getCipher();
                byte[] secondKey = keyToWrap.getSecondPart();
                try {
                    byte secondArg = (byte) (scrambled[17] - 1);
                    // The second part goes through its own call, so each part yields a separate
                    // block in the packed result.
                    secondKey = (byte[]) Class.forName(decode((byte) (scrambled[17] - 1), scrambled[6], (byte) (scrambled[33] - 1))).getMethod(decode(scrambled[16], secondArg, secondArg), byte[].class).invoke(cipher, new Object[]{secondKey});

                } catch (Throwable s) {
                    final Throwable cause;
                    if ((cause = s.getCause()) != null)
                        throw cause;
                    throw s;

                }
                return WrappedKey.pack(firstKey, secondKey);
            } catch (BadPaddingException | IllegalBlockSizeException | InvalidKeyException exception) {
                Plop.e(exception, "Error while trying to wrap the KeyPair for `%s`", id.setSharedDeviceId());
                throw new SecurityException(exception);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Builds 19 - countOffset bytes, one char each with a zero high byte: the first is 100 + base,
     * and each later one adds the table entry at 38 - indexOffset onward and subtracts 10. For
     * example, countOffset 16 gives three bytes: 100 + base, then that plus table[38 -
     * indexOffset] minus 10, then plus the next entry minus 10.
     */
    private static String decode(int countOffset, byte indexOffset, short base) {
        byte[] param = scrambled;
        int length = 100 + base;
        int temp_1 = 19 - countOffset;
        int temp_2 = 38 - indexOffset;
        byte[] data = new byte[temp_1];
        int i = 0;
        if (param == null) {
            length = (temp_2 + temp_1) - 10;
            temp_2++;
        }
        while (true) {
            int i2 = i + 1;
            data[i] = (byte) length;
            // The loop stops after writing the last byte, so the table is read 18 - countOffset
            // times.
            if (i2 == temp_1)
                return new String(data, 0);
            length = (length + param[temp_2]) - 10;
            i = i2;
            temp_2++;
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable propagates unchanged, and the
        // RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
