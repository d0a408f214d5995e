/*
 * JNI declarations for the group-signature operations implemented in the native library. The
 * static initializer calls Library.load before any of these methods can be linked, so the first
 * use of this class extracts and loads the library.
 */
package com.jaldetro.ecdsa.jni;

public class NativeGroupSig {

    static {
        Library.load();
    }

    public static native byte[] newSeckey(byte[] seed);

    public static native byte[] generatePublicKey(byte[] secKey);

    public static native byte[] sign(byte[] privateKey, byte[] message);

    public static native boolean verifySign(byte[] publicKey, byte[] message, byte[] sign);

    public static native byte[] genSharePiece(byte[ ][ ] polynomialParamList, byte[ ] id);

    public static native byte[] aggregateSeckeys(byte[ ][ ] secKeyPieceRawList);

    public static native byte[] aggregatePublicKeys(byte[ ][ ] publicKeyRawList);

    public static native byte[] recoverGroupSignature(byte[ ][ ] idList, byte[ ][ ] signList, int threshold);
}
