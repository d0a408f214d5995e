package com.jaldetro.ecdsa.groupsig;

import com.jaldetro.ecdsa.jni.NativeGroupSig;

import java.util.List;
import java.util.Map;

/**
 * Static facade over NativeGroupSig. Bad arguments are turned away here, so native code is not
 * called; the method returns null, or false for verification.
 */
public class GroupSig {

    /**
     * New seckey.
     *
     * @param seed the seed
     * @return the byte [ ]
     */
    public static byte[] newSeckey(byte[] seed) {
        // Unlike the other methods, this one does not check seed before passing it on.
        return NativeGroupSig.newSeckey(seed);
    }

    /**
     * Generate public key byte [ ].
     *
     * @param secKey the sec key
     * @return the byte [ ]
     */
    public static byte[] generatePublicKey(byte[] secKey) {
        if (secKey == null || secKey.length == 0) {
            return null;
        }

        return NativeGroupSig.generatePublicKey(secKey);
    }

    /**
     * Sign byte [ ].
     *
     * @param privateKey the private key
     * @param message the message
     * @return the byte [ ]
     */
    public static byte[] sign(byte[] privateKey, byte[] message) {
        if (privateKey == null || privateKey.length == 0 || message == null) {
            return null;
        }

        return NativeGroupSig.sign(privateKey, message);
    }

    /**
     * Verify sign boolean.
     *
     * @param publicKey the public key
     * @param message the message
     * @param sign the sign
     * @return the boolean
     */
    public static boolean verifySign(byte[] publicKey, byte[] message, byte[] sign) {
        if (publicKey == null || publicKey.length == 0 || message == null || sign == null) {
            return false;
        }

        return NativeGroupSig.verifySign(publicKey, message, sign);
    }

    /**
     * Gen share piece byte [ ].
     *
     * @param polynomialParamList the polynomial param list
     * @param id the id
     * @return the byte [ ]
     */
    public static byte[] genSharePiece(List<byte[]> polynomialParamList, byte[] id) {
        if (polynomialParamList == null || id == null || id.length == 0) {
            return null;
        }

        // The pre-sized array lets toArray fill it in place. Element order follows the list's
        // iteration order.
        byte[][] rawList = new byte[polynomialParamList.size()][];
        polynomialParamList.toArray(rawList);
        return NativeGroupSig.genSharePiece(rawList, id);
    }

    /**
     * Aggregate seckeys byte [ ].
     *
     * @param secKeyPieceList the sec key piece list
     * @return the byte [ ]
     */
    public static byte[] aggregateSeckeys(List<byte[]> secKeyPieceList) {
        // Only a null list is rejected. An empty list is passed on as a zero-length array.
        if (secKeyPieceList == null) {
            return null;
        }

        byte[][] secKeyPieceRawList = new byte[secKeyPieceList.size()][];
        secKeyPieceList.toArray(secKeyPieceRawList);

        return NativeGroupSig.aggregateSeckeys(secKeyPieceRawList);
    }

    /**
     * Aggregate public keys byte [ ].
     *
     * @param publicKeyList the public key list
     * @return the byte [ ]
     */
    public static byte[] aggregatePublicKeys(List<byte[]> publicKeyList) {
        if (publicKeyList == null) {
            return null;
        }

        byte[][] publicKeyRawList = new byte[publicKeyList.size()][];
        publicKeyList.toArray(publicKeyRawList);

        return NativeGroupSig.aggregatePublicKeys(publicKeyRawList);
    }

    /**
     * Recover group signature byte [ ].
     *
     * @param witnessSignMap the witness sign map
     * @param threshold the threshold
     * @return the byte [ ]
     */
    public static byte[] recoverGroupSignature(Map<byte[], byte[]> witnessSignMap, int threshold) {
        // Only negative thresholds are rejected, so zero passes. An empty map also passes and
        // yields empty arrays.
        if (witnessSignMap == null || threshold < 0) {
            return null;
        }

        // Keys are byte arrays, which use identity equals and hashCode. Two ids with equal content
        // are therefore separate entries.
        byte[][] idList = new byte[witnessSignMap.size()][];
        byte[][] signList = new byte[witnessSignMap.size()][];

        int index = 0;
        // Both arrays are filled in one pass, so idList[i] and signList[i] always come from the
        // same entry. The native call relies on this pairing.
        for (Map.Entry<byte[], byte[]> entry: witnessSignMap.entrySet()) {
            idList[index] = entry.getKey();
            signList[index] = entry.getValue();
            index++;
        }

        return NativeGroupSig.recoverGroupSignature(idList, signList, threshold);
    }
}
