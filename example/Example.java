/*
 * Runs each signing scheme once on the message "hello" and prints keys, signatures and
 * verification results as hex. A secp256k1 key signs and verifies, and its public key is recovered
 * from the signature. A seeded VRF key proves and verifies. Three members build a 2-of-3 group
 * key: each member deals pieces of its two-coefficient polynomial to every id and sums what it
 * receives into its own secret key. Any two member signatures are then combined into one that
 * checks against the aggregated public key.
 */
import com.jaldetro.ecdsa.groupsig.GroupSig;
import com.jaldetro.ecdsa.secp256k1.Secp256;
import com.jaldetro.ecdsa.vrf.VRF;
import com.jaldetro.ecdsa.vrf.VRFKey;

import org.bouncycastle.util.encoders.Hex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Example {

    public static void main(String[] args) {
        byte[] message = "hello".getBytes();

        byte[] privateKey = Secp256.newPrivateKey();
        byte[] publicKey = Secp256.getPublicKey(privateKey);
        byte[] sign = Secp256.sign(privateKey, message);
        print("secp256k1 public key", publicKey);
        print("address", Secp256.getAddress(privateKey));
        print("signature", sign);
        System.out.println("verifies: " + Secp256.verifySign(publicKey, message, sign));
        print("recovered public key", Secp256.recoverPublicKey(sign, message));

        VRFKey vrfKey = VRF.newVRFKey("seed".getBytes());
        byte[] proof = VRF.genVRFProof(vrfKey.getPrivateKey(), message);
        print("VRF public key", vrfKey.getPublicKey());
        print("VRF proof", proof);
        System.out.println("verifies: " + VRF.verifyVRFProof(vrfKey.getPublicKey(), proof, message));

        // 2 of 3: member i deals the pieces of its polynomial (2 seckeys); member j's key is the sum of the pieces at its id
        byte[][] ids = {{1}, {2}, {3}};
        List<byte[]> groupPublicKeys = new ArrayList<>();
        // One list per recipient: after the loop, pieces.get(j) holds three pieces, one from each
        // dealer i, in dealer order.
        List<List<byte[]>> pieces = List.of(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        for (int i = 0; i < 3; i++) {
            List<byte[]> polynomial = List.of(GroupSig.newSeckey(("c" + i).getBytes()), GroupSig.newSeckey(("d" + i).getBytes()));
            // Only the public key of the constant coefficient is kept for the group key.
            groupPublicKeys.add(GroupSig.generatePublicKey(polynomial.get(0)));
            for (int j = 0; j < 3; j++) {
                pieces.get(j).add(GroupSig.genSharePiece(polynomial, ids[j]));
            }
        }
        byte[] groupPublicKey = GroupSig.aggregatePublicKeys(groupPublicKeys);
        Map<byte[], byte[]> signs = new HashMap<>();
        for (int j = 0; j < 3; j++) {
            byte[] memberKey = GroupSig.aggregateSeckeys(pieces.get(j));
            print("member " + j + " seckey", memberKey);
            // Members 1 and 2 sign, giving exactly the two signatures that threshold 2 needs;
            // member 0 only prints its key.
            if (j > 0) {
                signs.put(ids[j], GroupSig.sign(memberKey, message));
                print("member " + j + " signature", signs.get(ids[j]));
            }
        }
        print("group public key", groupPublicKey);
        byte[] groupSign = GroupSig.recoverGroupSignature(signs, 2);
        print("group signature", groupSign);
        System.out.println("verifies: " + GroupSig.verifySign(groupPublicKey, message, groupSign));
    }

    private static void print(String name, byte[] value) {
        System.out.println(name + ": " + Hex.toHexString(value));
    }
}
