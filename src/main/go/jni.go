// The native library crypto: the native methods of com.jaldetro.ecdsa.jni.
package main

/*
#include <jni.h>
static jsize length(JNIEnv *e, jarray a) { return a ? (*e)->GetArrayLength(e, a) : 0; }
static void get(JNIEnv *e, jbyteArray a, jsize n, void *b) { (*e)->GetByteArrayRegion(e, a, 0, n, b); }
static jbyteArray element(JNIEnv *e, jobjectArray a, jsize i) { return (*e)->GetObjectArrayElement(e, a, i); }
static jbyteArray create(JNIEnv *e, jsize n, void *b) {
	jbyteArray a = (*e)->NewByteArray(e, n);
	if (a) (*e)->SetByteArrayRegion(e, a, 0, n, b);
	return a;
}
*/
import "C"
import "unsafe"

// goBytes reads a byte[]; null reads as empty.
func goBytes(e *C.JNIEnv, a C.jbyteArray) []byte {
	b := make([]byte, C.length(e, C.jarray(a)))
	if len(b) > 0 {
		C.get(e, a, C.jsize(len(b)), unsafe.Pointer(&b[0]))
	}
	return b
}

// goList reads a byte[][].
func goList(e *C.JNIEnv, a C.jobjectArray) [][]byte {
	l := make([][]byte, C.length(e, C.jarray(a)))
	for i := range l {
		l[i] = goBytes(e, C.element(e, a, C.jsize(i)))
	}
	return l
}

// javaBytes makes a byte[]; nil or empty gives null.
func javaBytes(e *C.JNIEnv, b []byte) C.jbyteArray {
	if len(b) == 0 {
		return 0
	}
	return C.create(e, C.jsize(len(b)), unsafe.Pointer(&b[0]))
}

func javaBoolean(b bool) C.jboolean {
	if b {
		return C.JNI_TRUE
	}
	return C.JNI_FALSE
}

// catch, deferred, stops a panic on bad input: the call returns null or false instead of killing the JVM.
func catch() { recover() }

func main() {}
