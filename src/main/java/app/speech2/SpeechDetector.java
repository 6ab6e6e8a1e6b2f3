package app.speech2;

import app.asr.AsrAgent;
import app.asr.EndPointDetectorParam;
import app.asr.TriggerInfo;
import app.stream.AudioInputStream;
import hb.PcmAudioFormat;

public interface SpeechDetector {

    /**
     * ERROR and TIMEOUT are separate end states from STOP, so listeners can tell why detection
     * ended.
     */
    public enum DetectorState {
        IDLE,
        WAITING,
        WAKEUP,
        EXPECTING_SPEECH,
        SPEECH_START,
        SPEECH_END,
        STOP,
        ERROR,
        TIMEOUT
    }

    interface DetectorStateListener {
        void onStateChanged(DetectorState state);
    }

    interface DetectorCallback {
        void onSpeechStart();

        void onDetectorError(SpeechRecognizer.RecognizerCallback.ErrorType errorType);

        /**
         * The stream comes with its format, so consumers need not assume one.
         */
        void onAudioReady(AudioInputStream audioInputStream, PcmAudioFormat audioFormat);

        boolean onSpeechEnd(TriggerInfo triggerInfo);
    }

    void addListener(DetectorStateListener detectorStateListener);

    void setListener(DetectorStateListener detectorStateListener);

    void removeListener(DetectorStateListener detectorStateListener);

    DetectorState getState();

    /** Moves the detector to the state (the recognizer's error task sets ERROR); the listeners hear a change. */
    void setState(DetectorState state);

    boolean isActive();

    /**
     * restart is the only method here that accepts a DetectorCallback.
     */
    void restart(EndPointDetectorParam endPointDetectorParam, DetectorCallback detectorCallback, AsrAgent.RecognizerConfig recognizerConfig);

    void setActive(boolean active);

    void reset();

    /**
     * Unlike restart, this takes a TriggerInfo and wake-up mode but no callback.
     */
    void startDetection(TriggerInfo triggerInfo, EndPointDetectorParam endPointDetectorParam, AsrAgent.RecognizerConfig recognizerConfig, AsrAgent.Initiator wakeUpMode);

    void stop();

    /** Stops the wake-word detection alone. */
    void stopTrigger();

    /** A detector's listener as the recognizer's error task names it: it hears the detector's callbacks. */
    interface Listener extends DetectorCallback {
    }
}
