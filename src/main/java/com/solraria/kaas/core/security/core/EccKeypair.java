package com.solraria.kaas.core.security.core;

/**
 * ECC key pair as the cryptographic module returns it: the private key and the public key bytes.
 */
public final class EccKeypair {

    private final byte[] privateKey;
    private final byte[] publicKey;

    public EccKeypair(byte[] privateKey, byte[] publicKey) {
        this.privateKey = privateKey;
        this.publicKey = publicKey;
    }

    public byte[] getPrivateKey() {
        return privateKey;
    }

    public byte[] getPublicKey() {
        return publicKey;
    }
}
