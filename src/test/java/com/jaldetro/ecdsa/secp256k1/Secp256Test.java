/*
 * Tests the secp256k1 helpers against a fixed expected address, through a sign, verify and recover
 * round trip, and with malformed input.
 */
package com.jaldetro.ecdsa.secp256k1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

public class Secp256Test {
    private final byte[] message = "hello".getBytes();

    @Test
    public void privateKeyOneHasItsKnownAddress() {
        byte[] privateKey = new byte[32];
        privateKey[31] = 1;
        // Private key 1 is the smallest valid scalar, so its address is a fixed value to compare
        // against.
        assertEquals("7e83bde83aac20dba6e3fafa3a7a381b2117453d", Hex.toHexString(Secp256.getAddress(privateKey)));
    }

    @Test
    public void signVerifyAndRecover() {
        byte[] privateKey = Secp256.newPrivateKey();
        byte[] publicKey = Secp256.getPublicKey(privateKey);
        byte[] sign = Secp256.sign(privateKey, message);
        assertEquals(65, sign.length);
        // The signature is 65 bytes, and its last byte must be 27 or 28.
        assertTrue(sign[64] == 27 || sign[64] == 28);
        assertTrue(Secp256.verifySign(publicKey, message, sign));
        assertArrayEquals(publicKey, Secp256.recoverPublicKey(sign, message));

        assertFalse(Secp256.verifySign(publicKey, "hellO".getBytes(), sign));
    }

    @Test
    public void badInputGivesNullOrFalse() {
        // All-zero signatures yield null or false instead of throwing, and a 31-byte private key
        // gives a null public key.
        assertNull(Secp256.recoverPublicKey(new byte[65], message));
        assertFalse(Secp256.verifySign(Secp256.getPublicKey(Secp256.newPrivateKey()), message, new byte[65]));
        assertNull(Secp256.getPublicKey(new byte[31]));
    }
}
