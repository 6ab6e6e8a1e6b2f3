/*
 * Stand-in for libjni_cnxt, the driver library of the box's audio chip behind
 * com.lorviren.cnxt.native_cnxt (a device, not available here). The chip's state is the gain of its
 * two microphones in dB; restore() sets both back to the chip's default, and getmicgain() reports
 * them as "master/slave".
 */
#include <jni.h>
#include <stdio.h>

#define DEFAULT_GAIN_DB -24.0f

static float master = DEFAULT_GAIN_DB, slave = DEFAULT_GAIN_DB;

JNIEXPORT jint JNICALL Java_com_lorviren_cnxt_native_1cnxt_restore(JNIEnv *env, jobject self) {
    master = slave = DEFAULT_GAIN_DB;
    return 0;
}

JNIEXPORT jstring JNICALL Java_com_lorviren_cnxt_native_1cnxt_getmicgain(JNIEnv *env, jobject self) {
    char text[64];
    snprintf(text, sizeof text, "%.2f/%.2f", master, slave);
    return (*env)->NewStringUTF(env, text);
}
