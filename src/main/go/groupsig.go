package main

// #include <jni.h>
import "C"
import (
	"crypto/sha256"

	"github.com/cloudflare/circl/ecc/bls12381"
)

// tag is the domain tag under which a message is hashed to G1.
var tag = []byte("BLS_SIG_BLS12381G1_XMD:SHA-256_SSWU_RO_NUL_")

func hash(message []byte) *bls12381.G1 {
	h := new(bls12381.G1)
	h.Hash(message, tag)
	return h
}

// seckey reads a 32-byte scalar, or gives nil.
func seckey(b []byte) *bls12381.Scalar {
	s := new(bls12381.Scalar)
	if len(b) != bls12381.ScalarSize || s.UnmarshalBinary(b) != nil {
		return nil
	}
	return s
}

func javaSeckey(e *C.JNIEnv, s *bls12381.Scalar) C.jbyteArray {
	b, _ := s.MarshalBinary()
	return javaBytes(e, b)
}

// publicKey reads a compressed G2 point, or gives nil.
func publicKey(b []byte) *bls12381.G2 {
	p := new(bls12381.G2)
	if len(b) != bls12381.G2SizeCompressed || p.SetBytes(b) != nil {
		return nil
	}
	return p
}

// signature reads a compressed G1 point, or gives nil.
func signature(b []byte) *bls12381.G1 {
	p := new(bls12381.G1)
	if len(b) != bls12381.G1SizeCompressed || p.SetBytes(b) != nil {
		return nil
	}
	return p
}

//export Java_com_jaldetro_ecdsa_jni_NativeGroupSig_newSeckey
func Java_com_jaldetro_ecdsa_jni_NativeGroupSig_newSeckey(e *C.JNIEnv, _ C.jclass, seed C.jbyteArray) C.jbyteArray {
	h := sha256.Sum256(goBytes(e, seed))
	s := new(bls12381.Scalar)
	s.SetBytes(h[:])
	return javaSeckey(e, s)
}

//export Java_com_jaldetro_ecdsa_jni_NativeGroupSig_generatePublicKey
func Java_com_jaldetro_ecdsa_jni_NativeGroupSig_generatePublicKey(e *C.JNIEnv, _ C.jclass, secKey C.jbyteArray) C.jbyteArray {
	defer catch()
	s := seckey(goBytes(e, secKey))
	if s == nil {
		return 0
	}
	p := new(bls12381.G2)
	p.ScalarMult(s, bls12381.G2Generator())
	return javaBytes(e, p.BytesCompressed())
}

//export Java_com_jaldetro_ecdsa_jni_NativeGroupSig_sign
func Java_com_jaldetro_ecdsa_jni_NativeGroupSig_sign(e *C.JNIEnv, _ C.jclass, privateKey, message C.jbyteArray) C.jbyteArray {
	defer catch()
	s := seckey(goBytes(e, privateKey))
	if s == nil {
		return 0
	}
	p := hash(goBytes(e, message))
	p.ScalarMult(s, p)
	return javaBytes(e, p.BytesCompressed())
}

//export Java_com_jaldetro_ecdsa_jni_NativeGroupSig_verifySign
func Java_com_jaldetro_ecdsa_jni_NativeGroupSig_verifySign(e *C.JNIEnv, _ C.jclass, publicKeyRaw, message, sign C.jbyteArray) C.jboolean {
	defer catch()
	p, s := publicKey(goBytes(e, publicKeyRaw)), signature(goBytes(e, sign))
	if p == nil || s == nil {
		return C.JNI_FALSE
	}
	return javaBoolean(bls12381.Pair(s, bls12381.G2Generator()).IsEqual(bls12381.Pair(hash(goBytes(e, message)), p)))
}

//export Java_com_jaldetro_ecdsa_jni_NativeGroupSig_genSharePiece
func Java_com_jaldetro_ecdsa_jni_NativeGroupSig_genSharePiece(e *C.JNIEnv, _ C.jclass, polynomialParamList C.jobjectArray, id C.jbyteArray) C.jbyteArray {
	defer catch()
	x, y := new(bls12381.Scalar), new(bls12381.Scalar)
	x.SetBytes(goBytes(e, id))
	params := goList(e, polynomialParamList)
	for i := len(params) - 1; i >= 0; i-- {
		s := seckey(params[i])
		if s == nil {
			return 0
		}
		y.Mul(y, x)
		y.Add(y, s)
	}
	return javaSeckey(e, y)
}

//export Java_com_jaldetro_ecdsa_jni_NativeGroupSig_aggregateSeckeys
func Java_com_jaldetro_ecdsa_jni_NativeGroupSig_aggregateSeckeys(e *C.JNIEnv, _ C.jclass, secKeyPieceRawList C.jobjectArray) C.jbyteArray {
	defer catch()
	sum := new(bls12381.Scalar)
	for _, b := range goList(e, secKeyPieceRawList) {
		s := seckey(b)
		if s == nil {
			return 0
		}
		sum.Add(sum, s)
	}
	return javaSeckey(e, sum)
}

//export Java_com_jaldetro_ecdsa_jni_NativeGroupSig_aggregatePublicKeys
func Java_com_jaldetro_ecdsa_jni_NativeGroupSig_aggregatePublicKeys(e *C.JNIEnv, _ C.jclass, publicKeyRawList C.jobjectArray) C.jbyteArray {
	defer catch()
	sum := new(bls12381.G2)
	sum.SetIdentity()
	for _, b := range goList(e, publicKeyRawList) {
		p := publicKey(b)
		if p == nil {
			return 0
		}
		sum.Add(sum, p)
	}
	return javaBytes(e, sum.BytesCompressed())
}

//export Java_com_jaldetro_ecdsa_jni_NativeGroupSig_recoverGroupSignature
func Java_com_jaldetro_ecdsa_jni_NativeGroupSig_recoverGroupSignature(e *C.JNIEnv, _ C.jclass, idList, signList C.jobjectArray, threshold C.jint) C.jbyteArray {
	defer catch()
	ids, signs, t := goList(e, idList), goList(e, signList), int(threshold)
	if len(ids) < t || len(signs) < t {
		return 0
	}
	x := make([]bls12381.Scalar, t)
	for i := range x {
		x[i].SetBytes(ids[i])
	}
	sum := new(bls12381.G1)
	sum.SetIdentity()
	for i := range x {
		s := signature(signs[i])
		if s == nil {
			return 0
		}
		// the Lagrange coefficient at 0: the product of x[j] / (x[j] - x[i]) for each other j
		l, d := new(bls12381.Scalar), new(bls12381.Scalar)
		l.SetOne()
		for j := range x {
			if j != i {
				d.Sub(&x[j], &x[i])
				d.Inv(d)
				l.Mul(l, d)
				l.Mul(l, &x[j])
			}
		}
		s.ScalarMult(l, s)
		sum.Add(sum, s)
	}
	return javaBytes(e, sum.BytesCompressed())
}
