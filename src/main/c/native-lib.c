/*
 * JNI part of com.platform.activitybase.JniActivityBase: stringFromJNI() gives the backend's base URL.
 * The URL is a setting: the Java system property "radio.backend.url" (for example http://127.0.0.1:8080/),
 * read here through JNI; without it the answer is an empty string.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_platform_activitybase_JniActivityBase_stringFromJNI(JNIEnv *env, jobject thiz) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
            (*env)->NewStringUTF(env, "radio.backend.url"), (*env)->NewStringUTF(env, ""));
}
