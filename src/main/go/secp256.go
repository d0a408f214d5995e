package main

// #include <jni.h>
import "C"
import (
	"bytes"

	"github.com/btcsuite/btcd/btcec"
	"golang.org/x/crypto/sha3"
)

// keccak is the digest of a message that is signed.
func keccak(message []byte) []byte {
	h := sha3.NewLegacyKeccak256()
	h.Write(message)
	return h.Sum(nil)
}

// recoverKey gives the 65-byte public key that made sign (R‖S‖V, V 0 or 1) over message, or nil.
func recoverKey(sign, message []byte) []byte {
	if len(sign) != 65 {
		return nil
	}
	key, _, err := btcec.RecoverCompact(btcec.S256(), append([]byte{27 + sign[64]}, sign[:64]...), keccak(message))
	if err != nil {
		return nil
	}
	return key.SerializeUncompressed()
}

//export Java_com_jaldetro_ecdsa_jni_NativeSecp256_newPrivateKey
func Java_com_jaldetro_ecdsa_jni_NativeSecp256_newPrivateKey(e *C.JNIEnv, _ C.jclass) C.jbyteArray {
	key, err := btcec.NewPrivateKey(btcec.S256())
	if err != nil {
		return 0
	}
	return javaBytes(e, key.Serialize())
}

//export Java_com_jaldetro_ecdsa_jni_NativeSecp256_getPublicKey
func Java_com_jaldetro_ecdsa_jni_NativeSecp256_getPublicKey(e *C.JNIEnv, _ C.jclass, privateKey C.jbyteArray) C.jbyteArray {
	defer catch()
	key := goBytes(e, privateKey)
	if len(key) != 32 {
		return 0
	}
	_, public := btcec.PrivKeyFromBytes(btcec.S256(), key)
	return javaBytes(e, public.SerializeUncompressed())
}

//export Java_com_jaldetro_ecdsa_jni_NativeSecp256_sign
func Java_com_jaldetro_ecdsa_jni_NativeSecp256_sign(e *C.JNIEnv, _ C.jclass, privateKey, message C.jbyteArray) C.jbyteArray {
	defer catch()
	key := goBytes(e, privateKey)
	if len(key) != 32 {
		return 0
	}
	private, _ := btcec.PrivKeyFromBytes(btcec.S256(), key)
	sign, err := btcec.SignCompact(btcec.S256(), private, keccak(goBytes(e, message)), false)
	if err != nil {
		return 0
	}
	return javaBytes(e, append(sign[1:], sign[0]-27))
}

//export Java_com_jaldetro_ecdsa_jni_NativeSecp256_verifySign
func Java_com_jaldetro_ecdsa_jni_NativeSecp256_verifySign(e *C.JNIEnv, _ C.jclass, publicKey, message, sign C.jbyteArray) C.jboolean {
	defer catch()
	key := recoverKey(goBytes(e, sign), goBytes(e, message))
	return javaBoolean(key != nil && bytes.Equal(key, goBytes(e, publicKey)))
}

//export Java_com_jaldetro_ecdsa_jni_NativeSecp256_recoverPublicKey
func Java_com_jaldetro_ecdsa_jni_NativeSecp256_recoverPublicKey(e *C.JNIEnv, _ C.jclass, sign, message C.jbyteArray) C.jbyteArray {
	defer catch()
	return javaBytes(e, recoverKey(goBytes(e, sign), goBytes(e, message)))
}
