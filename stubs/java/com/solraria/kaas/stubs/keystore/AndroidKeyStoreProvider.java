/*
 * All KeyStore, generator and factory instances share one static map of entries, so keys live only
 * in this process and each install empties them, while platform keystore keys persist on the
 * device.
 */
package com.solraria.kaas.stubs.keystore;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the Android platform's "AndroidKeyStore" JCA provider, which Robolectric lacks. Keys
 * are created from a KeyGenParameterSpec and kept in memory under its alias: RSA key pairs
 * (KeyPairGenerator "RSA") and AES keys (KeyGenerator "AES"), plain JDK keys usable with the JDK's
 * Cipher. KeyStore "AndroidKeyStore" lists, returns and deletes them, a pair's public key coming in a
 * certificate; KeyFactory "RSA" gives a pair's KeyInfo (not inside secure hardware). This host has no
 * secure lock screen: as on such a device, a spec that requires user authentication is refused with
 * InvalidAlgorithmParameterException. The host installs it with {@link #install()}.
 */
public final class AndroidKeyStoreProvider extends Provider {

    public static final String NAME = "AndroidKeyStore";

    private static final Map<String, Entry> ENTRIES = new ConcurrentHashMap<>();

    private AndroidKeyStoreProvider() {
        super(NAME, "1.0", "Stand-in for the Android keystore");
        service("KeyStore", NAME, Store::new);
        service("KeyPairGenerator", "RSA", RsaGenerator::new);
        service("KeyGenerator", "AES", AesGenerator::new);
        service("KeyFactory", "RSA", RsaKeyFactory::new);
    }

    /**
     * Installs the provider (again when a provider of another class loader holds the name) with an
     * empty keystore.
     */
    public static synchronized void install() {
        ENTRIES.clear();
        Provider present = Security.getProvider(NAME);
        if (present instanceof AndroidKeyStoreProvider) {
            return;
        }
        if (present != null) {
            Security.removeProvider(NAME);
        }
        Security.addProvider(new AndroidKeyStoreProvider());
    }

    private void service(String type, String algorithm, Supplier<Object> spi) {
        putService(new Service(this, type, algorithm, spi.get().getClass().getName(), null, null) {
            @Override
            public Object newInstance(Object constructorParameter) {
                return spi.get();
            }
        });
    }

    private static KeyGenParameterSpec check(AlgorithmParameterSpec params) throws InvalidAlgorithmParameterException {
        if (!(params instanceof KeyGenParameterSpec)) {
            throw new InvalidAlgorithmParameterException("A KeyGenParameterSpec is required");
        }
        KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
        if (spec.isUserAuthenticationRequired()) {
            throw new InvalidAlgorithmParameterException(
                    "Secure lock screen must be enabled to create keys requiring user authentication");
        }
        return spec;
    }

    private static final class Entry {
        final Key key;
        final Certificate certificate;
        final KeyGenParameterSpec spec;
        final Date created = new Date();

        Entry(Key key, Certificate certificate, KeyGenParameterSpec spec) {
            this.key = key;
            this.certificate = certificate;
            this.spec = spec;
        }
    }

    /** Holds the public key of a pair, as the platform keystore's self-signed certificate does. */
    private static final class KeyCertificate extends Certificate {
        private final PublicKey publicKey;

        KeyCertificate(PublicKey publicKey) {
            // Unlike the platform's self-signed X.509 certificate, this one has type PublicKey,
            // encodes as the bare public key and fails every verify, so a cast to X509Certificate
            // throws here.
            super("PublicKey");
            this.publicKey = publicKey;
        }

        @Override
        public byte[] getEncoded() {
            return publicKey.getEncoded();
        }

        @Override
        public void verify(PublicKey key) throws SignatureException {
            throw new SignatureException("Not a signed certificate");
        }

        @Override
        public void verify(PublicKey key, String sigProvider) throws SignatureException {
            throw new SignatureException("Not a signed certificate");
        }

        @Override
        public String toString() {
            return "Certificate of " + publicKey;
        }

        @Override
        public PublicKey getPublicKey() {
            return publicKey;
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            Entry entry = ENTRIES.get(alias);
            return entry == null ? null : entry.key;
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            Certificate certificate = engineGetCertificate(alias);
            return certificate == null ? null : new Certificate[]{certificate};
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            Entry entry = ENTRIES.get(alias);
            return entry == null ? null : entry.certificate;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            Entry entry = ENTRIES.get(alias);
            return entry == null ? null : entry.created;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
            // The platform keystore can import private and secret keys and hold trusted
            // certificates; this stub refuses every import and certificate entry.
            throw new KeyStoreException("Keys are created with KeyPairGenerator or KeyGenerator");
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("Keys are created with KeyPairGenerator or KeyGenerator");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
            throw new KeyStoreException("Certificate entries are not supported");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            ENTRIES.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return java.util.Collections.enumeration(new ArrayList<>(ENTRIES.keySet()));
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return ENTRIES.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return ENTRIES.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return ENTRIES.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            for (Map.Entry<String, Entry> entry : ENTRIES.entrySet()) {
                if (cert.equals(entry.getValue().certificate)) {
                    return entry.getKey();
                }
            }
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("The keystore cannot be exported");
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
            // Nothing to load: the entries live in memory.
        }
    }

    public static final class RsaGenerator extends KeyPairGeneratorSpi {
        private KeyGenParameterSpec spec;

        @Override
        public void initialize(int keysize, SecureRandom random) {
            throw new UnsupportedOperationException("A KeyGenParameterSpec is required");
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            spec = check(params);
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(spec.getKeySize() > 0 ? spec.getKeySize() : 2048);
                KeyPair pair = generator.generateKeyPair();
                // The private key is a plain JDK key whose getEncoded gives its bytes, where a
                // platform keystore private key gives null.
                ENTRIES.put(spec.getKeystoreAlias(), new Entry(pair.getPrivate(), new KeyCertificate(pair.getPublic()), spec));
                return pair;
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class AesGenerator extends KeyGeneratorSpi {
        private KeyGenParameterSpec spec;

        @Override
        protected void engineInit(SecureRandom random) {
            throw new UnsupportedOperationException("A KeyGenParameterSpec is required");
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            spec = check(params);
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            throw new UnsupportedOperationException("A KeyGenParameterSpec is required");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            byte[] bytes = new byte[(spec.getKeySize() > 0 ? spec.getKeySize() : 128) / 8];
            new SecureRandom().nextBytes(bytes);
            // This key's getEncoded also gives its bytes, and the spec's purposes, block modes and
            // paddings are not enforced when a Cipher uses it, unlike on the platform.
            SecretKey key = new SecretKeySpec(bytes, "AES");
            ENTRIES.put(spec.getKeystoreAlias(), new Entry(key, null, spec));
            return key;
        }
    }

    public static final class RsaKeyFactory extends KeyFactorySpi {
        @Override
        protected <T extends KeySpec> T engineGetKeySpec(Key key, Class<T> keySpec) throws InvalidKeySpecException {
            for (Map.Entry<String, Entry> entry : ENTRIES.entrySet()) {
                KeyGenParameterSpec spec = entry.getValue().spec;
                if (entry.getValue().key == key && keySpec.isAssignableFrom(KeyInfo.class)) {
                    // The key size comes from the spec, so it is -1 when the spec set none, where
                    // the platform reports the generated size; validity dates are null here.
                    return keySpec.cast(new KeyInfo(entry.getKey(), false, 1, spec.getKeySize(), null, null, null,
                            spec.getPurposes(), spec.getEncryptionPaddings(), spec.getSignaturePaddings(),
                            spec.isDigestsSpecified() ? spec.getDigests() : new String[0], spec.getBlockModes(),
                            false, 0, 0, false, false, false, false, spec.isInvalidatedByBiometricEnrollment(),
                            false, 0, -1));
                }
            }
            throw new InvalidKeySpecException("Not a key of this keystore, or no KeyInfo asked for");
        }

        @Override
        protected PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException {
            throw new InvalidKeySpecException("Keys are created with KeyPairGenerator");
        }

        @Override
        protected PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException {
            throw new InvalidKeySpecException("Keys are created with KeyPairGenerator");
        }

        @Override
        protected Key engineTranslateKey(Key key) {
            return key;
        }
    }
}
