/*
 * Wraps the native ECDSA calls with null and empty argument checks and derives an ID and a 20-byte
 * address from the public key with Keccak-256. sign adds 27 to the signature's last byte.
 * verifySign and recoverPublicKey subtract 27 again when that byte exceeds 26, so they accept both
 * forms.
 */
package com.jaldetro.ecdsa.secp256k1;

import com.jaldetro.ecdsa.jni.NativeSecp256;

import org.bouncycastle.jcajce.provider.digest.Keccak;

public class Secp256 {

    public static byte[] newPrivateKey() {
        return NativeSecp256.newPrivateKey();
    }

    public static byte[] getPublicKey(byte[]privateKey) {
        if (privateKey == null || privateKey.length == 0) {
            return null;
        }

        return NativeSecp256.getPublicKey(privateKey);
    }

    public static byte[] getID(byte[]privateKey) {
        if (privateKey == null || privateKey.length == 0) {
            return null;
        }

        byte[] publicKey = getPublicKey(privateKey);
        byte[] seed = new byte[64];
        // Drops the public key's first byte and hashes the next 64, so the native key must be at
        // least 65 bytes long.
        System.arraycopy(publicKey, 1, seed, 0, 64);

        Keccak.Digest256 digestSHA3 = new Keccak.Digest256();
        digestSHA3.update(seed);
        return digestSHA3.digest();
    }

    public static byte[] getAddress(byte[]privateKey) {
        if (privateKey == null || privateKey.length == 0) {
            return null;
        }

        byte[] hash = getID(privateKey);

        byte[] address = new byte[20];
        // Takes the last 20 of the 32 hash bytes, indices 12 to 31.
        System.arraycopy(hash, 12, address, 0, 20);
        return address;
    }

    public static byte[] sign(byte[]privateKey, byte[] message) {
        if (privateKey == null || privateKey.length == 0 || message == null) {
            return null;
        }

        byte[] sign =  NativeSecp256.sign(privateKey, message);
        if (sign.length == 65) {
            // Changes the natively returned array in place, e.g. a last byte of 1 becomes 28.
            sign[64] += 27;
        }
        return sign;
    }

    public static boolean verifySign(byte[]publicKey, byte[] message, byte[] sign) {
        if (publicKey == null || publicKey.length == 0 || message == null || sign == null || sign.length != 65) {
            return false;
        }

        // Works on a copy so the caller's array stays unchanged; 28 becomes 1, while 0 or 1 pass
        // through as they are.
        if (sign[64] > 26) {
            byte[] newSign = new byte[sign.length];
            System.arraycopy(sign, 0, newSign, 0, sign.length);

            newSign[64] -= 27;
            sign = newSign;
        }

        return NativeSecp256.verifySign(publicKey, message, sign);
    }

    public static byte[] recoverPublicKey(byte[]sign, byte[] message) {
        if (message == null || sign == null || sign.length != 65) {
            return null;
        }

        if(sign[64] > 26) {
            byte[] newSign = new byte[sign.length];
            System.arraycopy(sign, 0, newSign, 0, sign.length);

            newSign[64] -= 27;
            sign = newSign;
        }

        return NativeSecp256.recoverPublicKey(sign, message);
    }
}
