/*
 * Tests the group signature scheme. A single key signs and verifies, while a changed message or a
 * zeroed signature fails. A 2-of-3 setup shows that recovery waits for the threshold and then
 * yields a signature that verifies under the aggregated key.
 */
package com.jaldetro.ecdsa.groupsig;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class GroupSigTest {
    private final byte[] message = "block 42".getBytes();

    @Test
    public void signAndVerify() {
        byte[] secKey = GroupSig.newSeckey("member".getBytes());
        byte[] publicKey = GroupSig.generatePublicKey(secKey);
        byte[] sign = GroupSig.sign(secKey, message);
        assertTrue(GroupSig.verifySign(publicKey, message, sign));
        assertFalse(GroupSig.verifySign(publicKey, "block 43".getBytes(), sign));
        assertFalse(GroupSig.verifySign(publicKey, message, new byte[48]));
    }

    @Test
    public void twoOfThreeRecoverTheGroupSignature() {
        byte[][] ids = {{1}, {2}, {3}};
        List<byte[]> constants = new ArrayList<>();
        List<byte[]> constantKeys = new ArrayList<>();
        List<List<byte[]>> received = List.of(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        for (int i = 0; i < 3; i++) {
            // Each dealer uses two coefficients, so the shares of any two members suffice;
            // constants keeps each dealer's free term for the final check.
            List<byte[]> polynomial = List.of(GroupSig.newSeckey(("a" + i).getBytes()), GroupSig.newSeckey(("b" + i).getBytes()));
            constants.add(polynomial.get(0));
            constantKeys.add(GroupSig.generatePublicKey(polynomial.get(0)));
            for (int j = 0; j < 3; j++) {
                received.get(j).add(GroupSig.genSharePiece(polynomial, ids[j]));
            }
        }
        byte[] groupPublicKey = GroupSig.aggregatePublicKeys(constantKeys);

        Map<byte[], byte[]> signs = new HashMap<>();
        signs.put(ids[0], GroupSig.sign(GroupSig.aggregateSeckeys(received.get(0)), message));
        // With one signature and threshold 2, recovery returns null rather than a partial result.
        assertNull(GroupSig.recoverGroupSignature(signs, 2));
        signs.put(ids[2], GroupSig.sign(GroupSig.aggregateSeckeys(received.get(2)), message));
        byte[] groupSign = GroupSig.recoverGroupSignature(signs, 2);
        assertTrue(GroupSig.verifySign(groupPublicKey, message, groupSign));
        // The recovered signature must equal one made directly by the sum of the dealers' constant
        // terms, which is the group secret that no single member holds.
        assertArrayEquals(GroupSig.sign(GroupSig.aggregateSeckeys(constants), message), groupSign);
    }
}
