/*
 * Stand-in for libTycheWakeupJNI, the vendor's wake-word engine behind com.weldano.tyche.TycheWakeupJNI
 * (not available here). It has no keyword model: in 16 kHz 16-bit mono PCM it reports a detection
 * when a loud stretch of speech length follows silence, with the stretch's start and end times
 * (ms from the first sample it was given).
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>

#define FRAME_SAMPLES 160      /* 10 ms at 16 kHz */
#define FRAME_MS 10
#define LOUD_LEVEL 1000        /* mean |sample| of a loud frame */
#define MIN_QUIET_MS 300       /* silence that must come before the word */
#define MIN_LOUD_MS 200        /* shortest and longest loud stretch that counts as the word */
#define MAX_LOUD_MS 2000

enum { LISTENING = 0, DETECTED = 1 };

typedef struct {
    long frameFill, frameSum;
    long ms, quietRun, loudStart, loudRun;
    int inLoud, armed;
    long startMs, endMs, detectMs;
    int marginMs;
} Engine;

static int debugOutput;
static jlong cnxt;

static jlong init(void) {
    return (jlong) (intptr_t) calloc(1, sizeof(Engine));
}

/* One 10 ms frame; returns DETECTED when it closes a loud stretch that followed silence. */
static int frame(Engine *e, long mean) {
    long start = e->ms;
    e->ms += FRAME_MS;
    if (mean >= LOUD_LEVEL) {
        if (!e->inLoud) {
            e->inLoud = 1;
            e->armed = e->quietRun >= MIN_QUIET_MS;
            e->loudStart = start;
            e->loudRun = 0;
        }
        e->loudRun += FRAME_MS;
        e->quietRun = 0;
        return LISTENING;
    }
    e->quietRun += FRAME_MS;
    if (!e->inLoud) return LISTENING;
    e->inLoud = 0;
    if (!e->armed || e->loudRun < MIN_LOUD_MS || e->loudRun > MAX_LOUD_MS) return LISTENING;
    e->startMs = e->loudStart;
    e->endMs = start;
    e->detectMs = e->ms;
    if (debugOutput) fprintf(stderr, "[TycheWakeup] detected %ld-%ld ms\n", e->startMs, e->endMs);
    return DETECTED;
}

#define WAKE(name) Java_com_weldano_tyche_TycheWakeupJNI_##name
#define ENG ((Engine *) (intptr_t) p)

/* The stand-in has no model: the model, search and asset files are not read. */
JNIEXPORT jlong JNICALL WAKE(Init__Ljava_lang_String_2I)(JNIEnv *env, jobject self, jstring dir, jint mode) {
    return init();
}

JNIEXPORT jlong JNICALL WAKE(Init__Ljava_lang_String_2Ljava_lang_String_2I)(JNIEnv *env, jobject self,
        jstring net, jstring search, jint mode) {
    return init();
}

JNIEXPORT jlong JNICALL WAKE(InitUsingAsset)(JNIEnv *env, jobject self, jobject assets, jstring net,
        jstring search, jint mode) {
    return init();
}

JNIEXPORT void JNICALL WAKE(setNativeDebugOutput)(JNIEnv *env, jobject self, jboolean on) { debugOutput = on; }

/* The audio chip's handle; the stand-in reads no chip state through it. */
JNIEXPORT void JNICALL WAKE(setCnxt)(JNIEnv *env, jobject self, jlong id) { cnxt = id; }

/* Audio kept before the detected start, reported in getStartTime and getStartMargin. */
JNIEXPORT void JNICALL WAKE(setPresetMargin)(JNIEnv *env, jobject self, jlong p, jfloat margin, jint sec) {
    ENG->marginMs = (int) (margin * 1000);
}

JNIEXPORT jint JNICALL WAKE(getStartTime)(JNIEnv *env, jobject self, jlong p) {
    return ENG->startMs > ENG->marginMs ? ENG->startMs - ENG->marginMs : 0;
}

JNIEXPORT jint JNICALL WAKE(getEndTime)(JNIEnv *env, jobject self, jlong p) { return ENG->endMs; }

JNIEXPORT jint JNICALL WAKE(getDetectionTime)(JNIEnv *env, jobject self, jlong p) { return ENG->detectMs; }

JNIEXPORT jint JNICALL WAKE(getDelayTime)(JNIEnv *env, jobject self, jlong p) { return ENG->detectMs - ENG->endMs; }

JNIEXPORT jint JNICALL WAKE(getStartMargin)(JNIEnv *env, jobject self, jlong p) { return ENG->marginMs; }

/* The energy of each frame is taken over one frame: the smoothing window. */
JNIEXPORT jint JNICALL WAKE(getSmoothingTime)(JNIEnv *env, jobject self, jlong p) { return FRAME_MS; }

/* Takes `size` bytes from the start of a direct or an array-backed buffer. */
JNIEXPORT jlong JNICALL WAKE(PutAudio)(JNIEnv *env, jobject self, jlong p, jobject buffer, jlong size) {
    Engine *e = ENG;
    jbyte *bytes = (*env)->GetDirectBufferAddress(env, buffer);
    jbyteArray array = NULL;
    if (bytes == NULL) {
        jclass cls = (*env)->GetObjectClass(env, buffer);
        array = (*env)->CallObjectMethod(env, buffer, (*env)->GetMethodID(env, cls, "array", "()[B"));
        if ((*env)->ExceptionCheck(env)) return -2;
        jint offset = (*env)->CallIntMethod(env, buffer, (*env)->GetMethodID(env, cls, "arrayOffset", "()I"));
        jsize len = (*env)->GetArrayLength(env, array) - offset;
        if (size > len) size = len;
        if (size < 0) size = 0;
        bytes = malloc(size > 0 ? size : 1);
        (*env)->GetByteArrayRegion(env, array, offset, size, bytes);
    } else {
        jlong capacity = (*env)->GetDirectBufferCapacity(env, buffer);
        if (size > capacity) size = capacity;
    }
    int result = LISTENING;
    for (jlong i = 0; i + 1 < size; i += 2) {
        short sample = (short) ((bytes[i] & 0xff) | ((bytes[i + 1] & 0xff) << 8));
        e->frameSum += abs(sample);
        if (++e->frameFill == FRAME_SAMPLES) {
            if (frame(e, e->frameSum / FRAME_SAMPLES) == DETECTED) result = DETECTED;
            e->frameFill = e->frameSum = 0;
        }
    }
    if (array != NULL) free(bytes);
    return result;
}

JNIEXPORT void JNICALL WAKE(Close)(JNIEnv *env, jobject self, jlong p) { free(ENG); }

/* Drops the last detection; the next one needs silence again. */
JNIEXPORT jlong JNICALL WAKE(RejectDetection)(JNIEnv *env, jobject self, jlong p) {
    ENG->startMs = ENG->endMs = ENG->detectMs = 0;
    ENG->quietRun = 0;
    return 0;
}
