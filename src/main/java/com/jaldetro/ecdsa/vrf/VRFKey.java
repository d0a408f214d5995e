package com.jaldetro.ecdsa.vrf;

/**
 * The arrays are stored and returned as given, without copying, so a caller that changes one
 * changes this key.
 */
public class VRFKey {
    private final byte[] privateKey;
    private final byte[] publicKey;

    /**
     * Instantiates a new vrf key.
     *
     * @param privateKey the private key
     * @param publicKey the public key
     */
    public VRFKey(byte[] privateKey, byte[] publicKey) {
        this.privateKey = privateKey;
        this.publicKey = publicKey;
    }

    /**
     * Gets private key.
     *
     * @return the private key
     */
    public byte[] getPrivateKey() {
        return privateKey;
    }

    /**
     * Gets public key.
     *
     * @return the public key
     */
    public byte[] getPublicKey() {
        return publicKey;
    }
}
