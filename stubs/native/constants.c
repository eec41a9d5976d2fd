/*
 * STAND-IN for the app's native library "constants" (libconstants.so), which holds the payment
 * channels' keys and cannot be had here. com.app.pinealgland.weixinpay.Constants loads it and
 * reads the Alipay keys through its native getters; this stand-in holds no key: each getter
 * answers an empty string, so the channels stay unconfigured and payments through them end
 * unpaid. Built by the pom (gcc) into target/native for the JVM that hosts the app.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_app_pinealgland_weixinpay_Constants_getAlipayAppId(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL
Java_com_app_pinealgland_weixinpay_Constants_getAlipayAppSecret(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL
Java_com_app_pinealgland_weixinpay_Constants_getAlipayPartnerId(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "");
}
