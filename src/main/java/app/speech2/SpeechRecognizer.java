package app.speech2;

import app.asr.TriggerInfo;
import app.stream.AudioInputStream;
import hb.PcmAudioFormat;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

public interface SpeechRecognizer {

    public enum RecognizerStatus {
        /** Not started yet, or released. */
        IDLE,
        ACTIVE,
        INACTIVE
    }

    /**
     * Results, errors and stops are reported through this callback after start.
     */
    public interface RecognizerCallback {
        public enum ErrorType {
            ERROR_AUDIO_INPUT,
            ERROR_UNKNOWN
        }

        void onError(ErrorType errorType);

        void onResult(TriggerInfo triggerInfo);

        void onStopped();
    }

    /** Decides whether a heard wake word starts recognition. */
    public interface WakeupFilter {
        boolean accept(TriggerInfo triggerInfo);
    }

    /** The recognizer's state as its tasks set it; the same steps as SpeechDetector.DetectorState. */
    public enum AgentState {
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

    public interface StatusListener {
        void onStatusChanged(RecognizerStatus recognizerStatus);
    }

    void release();

    RecognizerStatus getStatus();

    /**
     * Results arrive through the callback; the boolean only reports whether starting succeeded.
     * Stream and wait failures surface as the declared exceptions.
     */
    boolean start(AudioInputStream audioInputStream, PcmAudioFormat audioFormat2, RecognizerCallback recognizerCallback) throws IOException, InterruptedException, ExecutionException;
}
