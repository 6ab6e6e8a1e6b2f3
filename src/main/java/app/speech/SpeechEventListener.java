package app.speech;

/**
 * Receives recognizer callbacks: start and stop, speech begin and end each with a long value,
 * errors classified by ErrorType, and timeouts classified by TimeoutType.
 */
public interface  SpeechEventListener {
    void onStart();

    void onStop();

    void onSpeechBegin(long j);

    void onError(ErrorType type, Exception e);

    void onSpeechEnd(long j);

    void onTimeout(TimeoutType type);

    enum TimeoutType {
         LISTENING_TIMEOUT,
         SPEECH_TIMEOUT
    }

    enum ErrorType {
         ERROR_EPD_ENGINE,
         ERROR_AUDIO_INPUT,
         ERROR_EXCEPTION
    }
}
