/*
 * Stand-in for libTycheEpdJNI, the vendor's end-point detection engine behind
 * com.weldano.tyche.libEpdApiJava (not available here). It finds the start and the end of speech
 * in 16-bit (or 8-bit) mono PCM by the mean absolute amplitude of 10 ms frames against a threshold,
 * keeps the audio it is given and hands it back as it came: it encodes nothing (no speex or feature
 * stream). The text encoders getEncodeStringBase1/2 encode nothing either and return null.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

enum { START_DETECTING = 0, START_DETECTED = 1, END_DETECTED = 2, END_DETECTING = 3, TIMEOUT = 4, MAXSPEECH = 5 };
enum { MODE_BYPASS = 0, MODE_STARTEND = 1, MODE_END = 2 };
enum { DATA_LINEAR_PCM16 = 0, DATA_LINEAR_PCM8 = 1 };

#define FRAME_MS 10
#define SPEECH_LEVEL 1000      /* mean |sample| of a 10 ms frame that counts as speech */
#define DEFAULT_PAUSE_MS 700   /* silence after speech that ends it, when e_plen is not given */

typedef struct {
    int rate, idat, odat, mode, maxSpeechMs, timeoutMs, pauseMs, level;
    int state;
    long frameSamples, frameFill, frameSum;
    long ms, startMs, endMs, speechEndMs, pauseRun;
    double speechSum, signalSum;
    long speechFrames, signalFrames;
    unsigned char *input;
    long inputSize, inputCap, prerunSize;
} Channel;

static int debugOutput;

static void reset(Channel *c) {
    c->state = c->mode == MODE_END ? END_DETECTING : START_DETECTING;
    c->frameFill = c->frameSum = 0;
    c->ms = c->startMs = c->endMs = c->speechEndMs = c->pauseRun = 0;
    c->speechSum = c->signalSum = 0;
    c->speechFrames = c->signalFrames = 0;
    c->inputSize = c->prerunSize = 0;
}

static jlong start(jint rate, jint idat, jint odat, jint flag, jint mdur, jint tout, jint plen) {
    Channel *c = calloc(1, sizeof(Channel));
    if (c == NULL || rate <= 0) { free(c); return 0; }
    c->rate = rate; c->idat = idat; c->odat = odat; c->mode = flag;
    c->maxSpeechMs = mdur > 0 ? mdur * 1000 : 0;
    c->timeoutMs = tout > 0 ? tout * 1000 : 0;
    c->pauseMs = plen > 0 ? plen : DEFAULT_PAUSE_MS;
    c->level = SPEECH_LEVEL;
    c->frameSamples = rate * FRAME_MS / 1000;
    reset(c);
    return (jlong) (intptr_t) c;
}

static void keep(Channel *c, const jbyte *data, long n) {
    if (c->inputSize + n > c->inputCap) {
        long cap = (c->inputSize + n) * 2;
        unsigned char *grown = realloc(c->input, cap);
        if (grown == NULL) return;
        c->input = grown; c->inputCap = cap;
    }
    memcpy(c->input + c->inputSize, data, n);
    c->inputSize += n;
}

static void setState(Channel *c, int state) {
    c->state = state;
    if (debugOutput) fprintf(stderr, "[TycheEpd] state %d at %ld ms\n", state, c->ms);
}

static void frame(Channel *c, long mean) {
    int speech = mean >= c->level;
    c->ms += FRAME_MS;
    c->signalSum += mean; c->signalFrames++;
    if (speech) { c->speechSum += mean; c->speechFrames++; }
    if (c->mode == MODE_BYPASS) return;
    switch (c->state) {
    case START_DETECTING:
        if (speech) {
            c->startMs = c->ms - FRAME_MS; c->speechEndMs = c->ms; c->pauseRun = 0;
            setState(c, START_DETECTED);
        } else if (c->timeoutMs > 0 && c->ms >= c->timeoutMs) {
            setState(c, TIMEOUT);
        }
        break;
    case START_DETECTED:
    case END_DETECTING:
        if (speech) { c->speechEndMs = c->ms; c->pauseRun = 0; } else c->pauseRun += FRAME_MS;
        if (c->pauseRun >= c->pauseMs) {
            c->endMs = c->speechEndMs;
            setState(c, END_DETECTED);
        } else if (c->maxSpeechMs > 0 && c->ms - c->startMs >= c->maxSpeechMs) {
            c->endMs = c->ms;
            setState(c, MAXSPEECH);
        }
        break;
    }
}

static jbyteArray run(JNIEnv *env, jobject self, jlong handle, jbyteArray data, jint n, jboolean eos) {
    Channel *c = (Channel *) (intptr_t) handle;
    jsize len = data == NULL ? 0 : (*env)->GetArrayLength(env, data);
    if (n > len) n = len;
    if (n < 0) n = 0;
    jbyte *bytes = n > 0 ? (*env)->GetByteArrayElements(env, data, NULL) : NULL;
    /* START_DETECTED is reported for the call that found the start; later calls go on ending. */
    if (c->state == START_DETECTED) c->state = END_DETECTING;
    int width = c->idat == DATA_LINEAR_PCM8 ? 1 : 2;
    for (long i = 0; i + width <= n; i += width) {
        long sample = width == 1 ? ((unsigned char) bytes[i] - 128) << 8
                                 : (short) ((bytes[i] & 0xff) | ((bytes[i + 1] & 0xff) << 8));
        c->frameSum += labs(sample);
        if (++c->frameFill == c->frameSamples) {
            frame(c, c->frameSum / c->frameFill);
            c->frameFill = c->frameSum = 0;
        }
    }
    if (eos && c->mode != MODE_BYPASS) {
        if (c->state == START_DETECTING) setState(c, TIMEOUT);
        else if (c->state == START_DETECTED || c->state == END_DETECTING) {
            c->endMs = c->speechEndMs;
            setState(c, END_DETECTED);
        }
    }
    jbyteArray out = (*env)->NewByteArray(env, n);
    if (n > 0) {
        keep(c, bytes, n);
        (*env)->SetByteArrayRegion(env, out, 0, n, bytes);
        (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
    }
    jclass cls = (*env)->GetObjectClass(env, self);
    (*env)->SetIntField(env, self, (*env)->GetFieldID(env, cls, "m_epdretn", "I"), c->state);
    (*env)->SetIntField(env, self, (*env)->GetFieldID(env, cls, "m_epdleng", "I"), n);
    return out;
}

static int save(JNIEnv *env, jstring path, jstring file, const unsigned char *data, long n) {
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    const char *f = (*env)->GetStringUTFChars(env, file, NULL);
    char name[4096];
    snprintf(name, sizeof name, "%s/%s", p, f);
    (*env)->ReleaseStringUTFChars(env, path, p);
    (*env)->ReleaseStringUTFChars(env, file, f);
    FILE *out = fopen(name, "wb");
    if (out == NULL) return -1;
    long written = n > 0 ? (long) fwrite(data, 1, n, out) : 0;
    return fclose(out) == 0 && written == n ? 0 : -1;
}

#define EPD(name) Java_com_weldano_tyche_libEpdApiJava_##name
#define CH ((Channel *) (intptr_t) handle)

JNIEXPORT jint JNICALL EPD(epdJNIClientGetVersion)(JNIEnv *env, jobject self) { return 1; }

JNIEXPORT jlong JNICALL EPD(epdJNIClientChannelSTART__IIIIIII)(JNIEnv *env, jobject self, jint rate,
        jint idat, jint odat, jint flag, jint mdur, jint tout, jint plen) {
    return start(rate, idat, odat, flag, mdur, tout, plen);
}

/* The stand-in has no model: the model file and asset are not read. */
JNIEXPORT jlong JNICALL EPD(epdJNIClientChannelSTART__Ljava_lang_String_2IIIIIII)(JNIEnv *env, jobject self,
        jstring path, jint rate, jint idat, jint odat, jint flag, jint mdur, jint tout, jint plen) {
    return start(rate, idat, odat, flag, mdur, tout, plen);
}

JNIEXPORT jlong JNICALL EPD(epdJNIClientChannelSTARTUsingAsset)(JNIEnv *env, jobject self, jobject assets,
        jstring name, jint rate, jint idat, jint odat, jint flag, jint mdur, jint tout, jint plen) {
    return start(rate, idat, odat, flag, mdur, tout, plen);
}

/* Audio before detection starts: kept with the recorded speech and handed back, not examined. */
JNIEXPORT jbyteArray JNICALL EPD(epdJNIClientChannelPRERUN)(JNIEnv *env, jobject self, jlong handle,
        jbyteArray data, jint n) {
    if (data == NULL) return NULL;
    jsize len = (*env)->GetArrayLength(env, data);
    if (n > len) n = len;
    if (n < 0) n = 0;
    jbyteArray out = (*env)->NewByteArray(env, n);
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    keep(CH, bytes, n);
    CH->prerunSize += n;
    (*env)->SetByteArrayRegion(env, out, 0, n, bytes);
    (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
    return out;
}

JNIEXPORT jbyteArray JNICALL EPD(epdJNIClientChannelRUN__J_3BI)(JNIEnv *env, jobject self, jlong handle,
        jbyteArray data, jint n) {
    return run(env, self, handle, data, n, JNI_FALSE);
}

JNIEXPORT jbyteArray JNICALL EPD(epdJNIClientChannelRUN__J_3BIZ)(JNIEnv *env, jobject self, jlong handle,
        jbyteArray data, jint n, jboolean eos) {
    return run(env, self, handle, data, n, eos);
}

JNIEXPORT jint JNICALL EPD(epdJNIClientChannelRELEASE)(JNIEnv *env, jobject self, jlong handle) {
    free(CH->input);
    free(CH);
    return 0;
}

JNIEXPORT jint JNICALL EPD(epdJNIClientChannelRESET)(JNIEnv *env, jobject self, jlong handle, jint odat) {
    CH->odat = odat;
    reset(CH);
    return 0;
}

JNIEXPORT jint JNICALL EPD(epdJNIClientChannelRESTART)(JNIEnv *env, jobject self, jlong handle) {
    reset(CH);
    return 0;
}

JNIEXPORT jint JNICALL EPD(epdJNIClientGetInputDataSize)(JNIEnv *env, jobject self, jlong handle) {
    return CH->inputSize;
}

JNIEXPORT jbyteArray JNICALL EPD(epdJNIClientGetInputData)(JNIEnv *env, jobject self, jlong handle,
        jint offset, jint n) {
    if (offset < 0 || n < 0 || offset + n > CH->inputSize) return NULL;
    jbyteArray out = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, out, 0, n, (const jbyte *) CH->input + offset);
    return out;
}

JNIEXPORT jint JNICALL EPD(epdJNIClientChannelGetStartTime)(JNIEnv *env, jobject self, jlong handle) {
    return CH->startMs;
}

JNIEXPORT jint JNICALL EPD(epdJNIClientChannelGetEndTime)(JNIEnv *env, jobject self, jlong handle) {
    return CH->endMs;
}

JNIEXPORT jint JNICALL EPD(epdJNIClientChannelGetSpeechAmplitude)(JNIEnv *env, jobject self, jlong handle) {
    return CH->speechFrames > 0 ? (jint) (CH->speechSum / CH->speechFrames) : 0;
}

JNIEXPORT jint JNICALL EPD(epdJNIClientChannelGetSignalAmplitude)(JNIEnv *env, jobject self, jlong handle) {
    return CH->signalFrames > 0 ? (jint) (CH->signalSum / CH->signalFrames) : 0;
}

JNIEXPORT jint JNICALL EPD(epdJNIClientSaveRecordedSpeechData)(JNIEnv *env, jobject self, jlong handle,
        jstring path, jstring file) {
    return save(env, path, file, CH->input, CH->inputSize);
}

/* The speech between the detected start and end (to the end of the input while it goes on). */
JNIEXPORT jint JNICALL EPD(epdJNIClientSaveEpdSpeechData)(JNIEnv *env, jobject self, jlong handle,
        jstring path, jstring file) {
    long perMs = (long) CH->rate * (CH->idat == DATA_LINEAR_PCM8 ? 1 : 2) / 1000;
    long from = CH->prerunSize + CH->startMs * perMs;
    long to = CH->state == END_DETECTED || CH->state == MAXSPEECH ? CH->prerunSize + CH->endMs * perMs : CH->inputSize;
    if (to > CH->inputSize) to = CH->inputSize;
    if (from > to) from = to;
    return save(env, path, file, CH->input + from, to - from);
}

JNIEXPORT jint JNICALL EPD(epdJNIClientSetEPDStatus)(JNIEnv *env, jobject self, jlong handle, jint status) {
    setState(CH, status);
    return 0;
}

/* Speech must stand twice above the given background level. */
JNIEXPORT jint JNICALL EPD(epdJNIClientSetNoiseMaskingLevel)(JNIEnv *env, jobject self, jlong handle, jfloat level) {
    CH->level = level > 0 ? (int) (level * 2) : SPEECH_LEVEL;
    return 0;
}

JNIEXPORT jint JNICALL EPD(epdJNIClientGetConsecutivePauseLength)(JNIEnv *env, jobject self, jlong handle) {
    return CH->pauseRun;
}

JNIEXPORT jbyteArray JNICALL EPD(getEncodeStringBase1)(JNIEnv *env, jobject self, jstring info) { return NULL; }

JNIEXPORT jbyteArray JNICALL EPD(getEncodeStringBase2)(JNIEnv *env, jobject self, jstring info) { return NULL; }

JNIEXPORT void JNICALL EPD(setNativeDebugOutput)(JNIEnv *env, jobject self, jboolean on) { debugOutput = on; }
