package main

// #include <jni.h>
import "C"
import (
	"crypto/ed25519"
	"crypto/sha256"

	"gitlab.com/yawning/edwards25519-extra/vrf"
)

// vrfKey gives the 96 bytes that VRF.newVRFKey splits: the Ed25519 private key, then its public key.
func vrfKey(e *C.JNIEnv, key ed25519.PrivateKey) C.jbyteArray {
	return javaBytes(e, append(key, key.Public().(ed25519.PublicKey)...))
}

//export Java_com_jaldetro_ecdsa_jni_NativeVRF_generateVRFKey
func Java_com_jaldetro_ecdsa_jni_NativeVRF_generateVRFKey(e *C.JNIEnv, _ C.jclass, seed C.jbyteArray) C.jbyteArray {
	hash := sha256.Sum256(goBytes(e, seed))
	return vrfKey(e, ed25519.NewKeyFromSeed(hash[:]))
}

//export Java_com_jaldetro_ecdsa_jni_NativeVRF_newVRFKey
func Java_com_jaldetro_ecdsa_jni_NativeVRF_newVRFKey(e *C.JNIEnv, _ C.jclass) C.jbyteArray {
	_, key, err := ed25519.GenerateKey(nil)
	if err != nil {
		return 0
	}
	return vrfKey(e, key)
}

//export Java_com_jaldetro_ecdsa_jni_NativeVRF_genVRFProof
func Java_com_jaldetro_ecdsa_jni_NativeVRF_genVRFProof(e *C.JNIEnv, _ C.jclass, vrfPrivateKey, message C.jbyteArray) C.jbyteArray {
	defer catch()
	key := goBytes(e, vrfPrivateKey)
	if len(key) != ed25519.PrivateKeySize {
		return 0
	}
	return javaBytes(e, vrf.Prove(key, goBytes(e, message)))
}

//export Java_com_jaldetro_ecdsa_jni_NativeVRF_verifyVRFProof
func Java_com_jaldetro_ecdsa_jni_NativeVRF_verifyVRFProof(e *C.JNIEnv, _ C.jclass, vrfPublicKey, vrfProof, message C.jbyteArray) C.jboolean {
	defer catch()
	key, proof := goBytes(e, vrfPublicKey), goBytes(e, vrfProof)
	if len(key) != ed25519.PublicKeySize || len(proof) != vrf.ProofSize {
		return C.JNI_FALSE
	}
	ok, _ := vrf.Verify(key, proof, goBytes(e, message))
	return javaBoolean(ok)
}
