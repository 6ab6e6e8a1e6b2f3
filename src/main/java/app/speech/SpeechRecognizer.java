package app.speech;

import java.util.concurrent.Future;

/**
 * Starts recognition on an audio source and format with listening, silence and breath thresholds,
 * returning a Future of the outcome. Callbacks go to the listener given through setListener.
 */
public interface SpeechRecognizer {
    Future<Boolean> startRecognition(hb.AudioSource2 audioSource, hb.PcmAudioFormat format, int listeningTimeoutMs, int silenceThresholdMs, int speechBreathThresholdMillis);

    void setListener(SpeechEventListener listener);

    void stop();

    /** Hands each of the recognizer's observers to notify. */
    void dispatchNotify(kotlin.jvm.functions.Function1<Object, kotlin.Unit> notify);
}
