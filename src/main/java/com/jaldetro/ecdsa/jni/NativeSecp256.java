/*
 * JNI declarations for ECDSA key generation, signing, verification and public-key recovery; the
 * static initializer loads the native library first.
 */
package com.jaldetro.ecdsa.jni;

public class NativeSecp256 {
    static {
        Library.load();
    }

    public static native byte[] newPrivateKey();

    public static native byte[] getPublicKey(byte[] privateKey);

    public static native byte[] sign(byte[] privateKey, byte[] message);

    public static native boolean verifySign(byte[] publicKey, byte[] message, byte[] sign);

    public static native byte[] recoverPublicKey(byte[] sign, byte[] message);
}
