/*
 * Stand-in for the native library "native-security-client" (libnative-security-client.so), which is
 * not in the tree and can't be had. A thin JNI shim: each native method of
 * com.solraria.kaas.core.security.core.JniSecurityCore is forwarded, with the calling instance first,
 * to the static method of the same name in the Java stand-in
 * stubs/java/com/solraria/kaas/core/security/core/NativeSecurityClient.java, which does the work.
 * The Maven build (build/native.groovy) compiles it into target/native/.
 */
#include <jni.h>

#define CORE(name) Java_com_solraria_kaas_core_security_core_JniSecurityCore_##name
#define OBJ "Ljava/lang/Object;"

/* Finds the Java stand-in's method; FindClass uses the class loader of JniSecurityCore. */
static jmethodID stub(JNIEnv *env, jclass *cls, const char *name, const char *sig) {
    *cls = (*env)->FindClass(env, "com/solraria/kaas/core/security/core/NativeSecurityClient");
    return *cls ? (*env)->GetStaticMethodID(env, *cls, name, sig) : NULL;
}

JNIEXPORT void JNICALL CORE(jniInit)(JNIEnv *env, jobject self) {
    jclass c; jmethodID m = stub(env, &c, "jniInit", "(" OBJ ")V");
    if (m) (*env)->CallStaticVoidMethod(env, c, m, self);
}

JNIEXPORT jobject JNICALL CORE(jniGenerateEccKey)(JNIEnv *env, jobject self) {
    jclass c; jmethodID m = stub(env, &c, "jniGenerateEccKey",
                                 "(" OBJ ")Lcom/solraria/kaas/core/security/core/EccKeypair;");
    return m ? (*env)->CallStaticObjectMethod(env, c, m, self) : NULL;
}

JNIEXPORT jbyteArray JNICALL CORE(jniSignData)(JNIEnv *env, jobject self, jbyteArray key, jbyteArray data) {
    jclass c; jmethodID m = stub(env, &c, "jniSignData", "(" OBJ "[B[B)[B");
    return m ? (jbyteArray) (*env)->CallStaticObjectMethod(env, c, m, self, key, data) : NULL;
}

JNIEXPORT jint JNICALL CORE(jniVerifySignature)(JNIEnv *env, jobject self, jbyteArray key, jbyteArray data,
                                                jbyteArray signature) {
    jclass c; jmethodID m = stub(env, &c, "jniVerifySignature", "(" OBJ "[B[B[B)I");
    return m ? (*env)->CallStaticIntMethod(env, c, m, self, key, data, signature) : -1;
}

JNIEXPORT void JNICALL CORE(jniOpenSession)(JNIEnv *env, jobject self, jbyteArray ecuKey, jbyteArray key,
                                            jobject callback) {
    jclass c; jmethodID m = stub(env, &c, "jniOpenSession", "(" OBJ "[B[B" OBJ ")V");
    if (m) (*env)->CallStaticVoidMethod(env, c, m, self, ecuKey, key, callback);
}

JNIEXPORT jint JNICALL CORE(jniIoInput)(JNIEnv *env, jobject self, jbyteArray data) {
    jclass c; jmethodID m = stub(env, &c, "jniIoInput", "(" OBJ "[B)I");
    return m ? (*env)->CallStaticIntMethod(env, c, m, self, data) : -1;
}

JNIEXPORT jint JNICALL CORE(jniDesfireIoInput)(JNIEnv *env, jobject self, jbyteArray data) {
    jclass c; jmethodID m = stub(env, &c, "jniDesfireIoInput", "(" OBJ "[B)I");
    return m ? (*env)->CallStaticIntMethod(env, c, m, self, data) : -1;
}

JNIEXPORT jint JNICALL CORE(jniWriteData)(JNIEnv *env, jobject self, jbyteArray data) {
    jclass c; jmethodID m = stub(env, &c, "jniWriteData", "(" OBJ "[B)I");
    return m ? (*env)->CallStaticIntMethod(env, c, m, self, data) : -1;
}

JNIEXPORT void JNICALL CORE(jniCloseSession)(JNIEnv *env, jobject self) {
    jclass c; jmethodID m = stub(env, &c, "jniCloseSession", "(" OBJ ")V");
    if (m) (*env)->CallStaticVoidMethod(env, c, m, self);
}

JNIEXPORT void JNICALL CORE(jniDesfireReset)(JNIEnv *env, jobject self) {
    jclass c; jmethodID m = stub(env, &c, "jniDesfireReset", "(" OBJ ")V");
    if (m) (*env)->CallStaticVoidMethod(env, c, m, self);
}

JNIEXPORT void JNICALL CORE(jniDesfireAuthentication)(JNIEnv *env, jobject self, jbyteArray first,
                                                      jbyteArray second, jbyteArray third, jobject callback) {
    jclass c; jmethodID m = stub(env, &c, "jniDesfireAuthentication", "(" OBJ "[B[B[B" OBJ ")V");
    if (m) (*env)->CallStaticVoidMethod(env, c, m, self, first, second, third, callback);
}
