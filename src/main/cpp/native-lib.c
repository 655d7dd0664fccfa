/* MainApplicationClass's settings: each comes from an environment variable, "" when it is unset. */
#include <jni.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *name) {
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value ? value : "");
}

JNIEXPORT jstring JNICALL Java_com_app_englishdictionary_MainApplicationClass_BaseUrlADS(JNIEnv *env, jobject self) {
    return setting(env, "BASE_URL_ADS");
}

JNIEXPORT jstring JNICALL Java_com_app_englishdictionary_MainApplicationClass_BaseUrlGOOGLE(JNIEnv *env, jobject self) {
    return setting(env, "BASE_URL_GOOGLE");
}

JNIEXPORT jstring JNICALL Java_com_app_englishdictionary_MainApplicationClass_BaseUrlGOOGLEPath(JNIEnv *env, jobject self) {
    return setting(env, "BASE_URL_GOOGLE_PATH");
}

JNIEXPORT jstring JNICALL Java_com_app_englishdictionary_MainApplicationClass_getKey(JNIEnv *env, jobject self) {
    return setting(env, "APP_KEY");
}
