/*
 * Tests that a repeated seed gives the same VRF key and that a missing or empty seed gives a fresh
 * random key. A proof must verify only with its own public key, its own message and its full
 * length.
 */
package com.jaldetro.ecdsa.vrf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import org.junit.Test;

public class VRFTest {
    private final byte[] message = "round 7".getBytes();

    @Test
    public void seededKeyRepeatsAndNoSeedIsRandom() {
        VRFKey key = VRF.newVRFKey("seed".getBytes());
        assertArrayEquals(key.getPrivateKey(), VRF.newVRFKey("seed".getBytes()).getPrivateKey());
        assertArrayEquals(key.getPublicKey(), VRF.newVRFKey("seed".getBytes()).getPublicKey());
        assertFalse(Arrays.equals(key.getPublicKey(), VRF.newVRFKey("seed2".getBytes()).getPublicKey()));
        // Null and empty seeds both fall back to random keys, so two such keys differ.
        assertFalse(Arrays.equals(VRF.newVRFKey(null).getPublicKey(), VRF.newVRFKey(new byte[0]).getPublicKey()));
    }

    @Test
    public void proofVerifiesOnlyWithItsKeyAndMessage() {
        VRFKey key = VRF.newVRFKey(null);
        byte[] proof = VRF.genVRFProof(key.getPrivateKey(), message);
        assertEquals(80, proof.length);
        assertTrue(VRF.verifyVRFProof(key.getPublicKey(), proof, message));
        assertFalse(VRF.verifyVRFProof(VRF.newVRFKey(null).getPublicKey(), proof, message));
        assertFalse(VRF.verifyVRFProof(key.getPublicKey(), proof, "round 8".getBytes()));
        // Dropping the last of the 80 proof bytes must make verification fail.
        assertFalse(VRF.verifyVRFProof(key.getPublicKey(), Arrays.copyOf(proof, 79), message));
        // Passing a public key as the private key gives null, not a proof.
        assertNull(VRF.genVRFProof(key.getPublicKey(), message));
    }
}
