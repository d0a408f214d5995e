/*
 * JNI declarations for VRF key generation, proof creation and proof verification, with the native
 * library loaded in the static initializer.
 */
package com.jaldetro.ecdsa.jni;

public class NativeVRF {

    static {
        Library.load();
    }

    public static native byte[] generateVRFKey(byte[]seed);

    public static native byte[] newVRFKey();

    public static native byte[] genVRFProof(byte[]vrfPrivateKey, byte[] message);

    public static native boolean verifyVRFProof(byte[]vrfPublicKey, byte[]vrfProof, byte[] message);
}
