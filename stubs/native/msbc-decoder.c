/*
 * Stand-in for libmsbc-decoder, the mSBC decoder behind com.skt.aidev.gatt.msbcdecoder.SbcDecoder
 * (not available here). It finds the mSBC frames of a packet from the Bluetooth remote by their
 * sync byte and turns each into the PCM it stands for: 120 samples of 16-bit mono at 16 kHz
 * (7.5 ms). It decodes no sub-bands: the PCM is silence.
 */
#include <jni.h>

#define MSBC_SYNC 0xad
#define MSBC_FRAME_BYTES 57
#define PCM_FRAME_BYTES 240

/* The stand-in keeps no decoder state between packets. */
JNIEXPORT void JNICALL Java_com_skt_aidev_gatt_msbcdecoder_SbcDecoder_initDecoder(JNIEnv *env, jobject self) {}

JNIEXPORT jbyteArray JNICALL Java_com_skt_aidev_gatt_msbcdecoder_SbcDecoder_sbcDecode(JNIEnv *env, jobject self,
        jbyteArray data) {
    jsize len = (*env)->GetArrayLength(env, data);
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    jsize frames = 0;
    for (jsize i = 0; i + MSBC_FRAME_BYTES <= len; ) {
        if ((bytes[i] & 0xff) == MSBC_SYNC) { frames++; i += MSBC_FRAME_BYTES; } else i++;
    }
    (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
    return (*env)->NewByteArray(env, frames * PCM_FRAME_BYTES);
}
