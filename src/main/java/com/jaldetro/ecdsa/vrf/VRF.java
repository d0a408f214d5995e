package com.jaldetro.ecdsa.vrf;

import com.jaldetro.ecdsa.jni.NativeVRF;

public class VRF {
    /**
     * The native key is 96 bytes: the first 64 are the private key and the last 32 the public key.
     */
    private static final int KEY_LENGTH = 96;
    private static final int PRIVATE_KEY_LENGTH = 64;
    private static final int PUBLIC_KEY_LENGTH = 32;

    /**
     * New vrf key vrf key.
     *
     * @param seed the seed
     * @return the vrf key
     */
    public static VRFKey newVRFKey(byte[] seed) {
        byte[] key;

        // A null or empty seed falls back to the seedless native generator. Any other seed goes to
        // generateVRFKey.
        if (seed == null || seed.length == 0) {
            key = NativeVRF.newVRFKey();
        } else {
            key = NativeVRF.generateVRFKey(seed);
        }

        // A native result of any other length counts as failure. It is reported as null, not as a
        // partial key.
        if (key == null || key.length != KEY_LENGTH) {
            return null;
        }

        byte[] privateKey = new byte[PRIVATE_KEY_LENGTH];
        byte[] publicKey = new byte[PUBLIC_KEY_LENGTH];

        System.arraycopy(key, 0, privateKey, 0, PRIVATE_KEY_LENGTH);
        System.arraycopy(key, PRIVATE_KEY_LENGTH, publicKey, 0, PUBLIC_KEY_LENGTH);

        return new VRFKey(privateKey, publicKey);
    }

    /**
     * Gen vrf proof byte [ ].
     *
     * @param vrfPrivateKey the vrf private key
     * @param message      the message
     * @return the byte [ ]
     */
    public static byte[] genVRFProof(byte[]vrfPrivateKey, byte[] message) {
        // Only the private key must be non-empty. An empty message is passed on.
        if (vrfPrivateKey == null || vrfPrivateKey.length == 0 || message == null) {
            return null;
        }

        return NativeVRF.genVRFProof(vrfPrivateKey, message);
    }

    /**
     * Verify vrf proof boolean.
     *
     * @param vrfPublicKey the vrf public key
     * @param vrfProof    the vrf proof
     * @param message     the message
     * @return the boolean
     */
    public static boolean verifyVRFProof(byte[]vrfPublicKey, byte[]vrfProof, byte[] message) {
        if (vrfPublicKey == null || vrfPublicKey.length == 0 || message == null || vrfProof == null) {
            return false;
        }

        return NativeVRF.verifyVRFProof(vrfPublicKey, vrfProof, message);
    }


}
