/*
 * The app's native library comm_lib: JcSigner's two methods. Each step calls into Java, so a step
 * that would throw in Java leaves that exception to the caller, and the process never crashes.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

#define GET_SIGNATURES 0x40
#define CONCAT "(Ljava/lang/String;)Ljava/lang/String;"

/* obj.name(...) returning an object; NULL, with the exception left pending, once one is thrown. */
static jobject call(JNIEnv *env, jobject obj, const char *name, const char *sig, ...) {
    if ((*env)->ExceptionCheck(env)) {
        return NULL;
    }
    if (obj == NULL) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/NullPointerException"), name);
        return NULL;
    }
    jmethodID method = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, obj), name, sig);
    if (method == NULL) {
        return NULL;
    }
    va_list args;
    va_start(args, sig);
    jobject result = (*env)->CallObjectMethodV(env, obj, method, args);
    va_end(args);
    return result;
}

/* context.getPackageManager().getPackageInfo(context.getPackageName(), GET_SIGNATURES).signatures[0].toCharsString() */
static jstring app_signature(JNIEnv *env, jobject context) {
    jobject manager = call(env, context, "getPackageManager", "()Landroid/content/pm/PackageManager;");
    jobject name = call(env, context, "getPackageName", "()Ljava/lang/String;");
    jobject info = call(env, manager, "getPackageInfo",
                        "(Ljava/lang/String;I)Landroid/content/pm/PackageInfo;", name, GET_SIGNATURES);
    if ((*env)->ExceptionCheck(env)) {
        return NULL;
    }
    jfieldID field = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, info), "signatures",
                                        "[Landroid/content/pm/Signature;");
    jobjectArray signatures = (*env)->GetObjectField(env, info, field);
    if (signatures == NULL) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/NullPointerException"), "signatures");
        return NULL;
    }
    jobject first = (*env)->GetObjectArrayElement(env, signatures, 0);
    return call(env, first, "toCharsString", "()Ljava/lang/String;");
}

JNIEXPORT jstring JNICALL
Java_net_privolix_project_jcsigner_JcSigner_getAppSignature(JNIEnv *env, jclass clazz, jobject context) {
    return app_signature(env, context);
}

/* lowercase hex of SHA-256 over the UTF-8 bytes of message + timestamp + the app's signature */
JNIEXPORT jstring JNICALL
Java_net_privolix_project_jcsigner_JcSigner_sign(JNIEnv *env, jclass clazz, jobject context,
                                                 jstring message, jstring timestamp) {
    jstring signature = app_signature(env, context);
    jobject text = call(env, call(env, message, "concat", CONCAT, timestamp), "concat", CONCAT, signature);
    if ((*env)->ExceptionCheck(env)) {
        return NULL;
    }
    jobject bytes = call(env, text, "getBytes", "(Ljava/lang/String;)[B", (*env)->NewStringUTF(env, "UTF-8"));
    jclass digestClass = (*env)->FindClass(env, "java/security/MessageDigest");
    jmethodID getInstance = (*env)->GetStaticMethodID(env, digestClass, "getInstance",
                                                      "(Ljava/lang/String;)Ljava/security/MessageDigest;");
    jobject digest = (*env)->CallStaticObjectMethod(env, digestClass, getInstance, (*env)->NewStringUTF(env, "SHA-256"));
    jbyteArray hash = call(env, digest, "digest", "([B)[B", bytes);
    if ((*env)->ExceptionCheck(env)) {
        return NULL;
    }
    jbyte raw[32];
    char hex[65];
    (*env)->GetByteArrayRegion(env, hash, 0, 32, raw);
    for (int i = 0; i < 32; i++) {
        sprintf(hex + 2 * i, "%02x", (unsigned char) raw[i]);
    }
    return (*env)->NewStringUTF(env, hex);
}
