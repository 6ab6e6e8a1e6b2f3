/*
 * Speech recognition client API. startRecognition starts a request from a payload, session, ASR
 * profile, extra data and a listener, and returns a String. startListening and stopListening take
 * a callback. Listeners receive partial text, final text and errors tagged with a session id;
 * callbacks also get onRequest, and sessions get onStart. Two validators of the same shape check a
 * target state against a message Header, and RecognitionDefaults fills in default arguments from a
 * bitmask.
 */
package directive;

import com.skt.nugu.sdk.core.interfaces.message.Header;

public interface RecognitionClient {

    String startRecognition(String expectSpeechPayload, String sessionId, String asrProfile,
                            String extra, boolean reuseContext, RecognitionListener listener);

    void startListening(RecognitionCallback callback);

    void stopListening(RecognitionCallback callback);

    interface RecognitionListener {
        void onPartialResult(String text);
        void onFinalResult(String text);
        void onError(String sessionId, RecognitionError error);
    }

    enum RecognitionError {
        ERROR_NETWORK,
        ERROR_RESPONSE_TIMEOUT,
        ERROR_UNKNOWN
    }

    interface RecognitionCallback extends RecognitionListener {
        void onRequest(String sessionId);
    }

    interface StateValidator {
        enum ValidationResult {
            OK,
            NOT_SUPPORTED_STATE
        }

        ValidationResult validate(String targetState, Header header);
    }

    interface ExpectingStateValidator {
        enum ValidationResult {
            OK,
            NOT_SUPPORTED_STATE
        }

        ValidationResult validate(String targetState, Header header);
    }

    interface RecognitionSession extends RecognitionListener {
        void onStart(String sessionId);
    }

    final class RecognitionDefaults {
        /**
         * Calls {@link RecognitionClient#startRecognition} with default values for the arguments
         * whose bits are set in {@code defaultsMask}; {@code extra} is always passed as {@code null}.
         */
        public static String recognize(RecognitionClient delegate, String expectSpeechPayload, String sessionId,
                                       String asrProfile, String extra, boolean reuseContext,
                                       RecognitionListener listener, int defaultsMask, Object marker) {
            // Bit 2 nulls sessionId, bit 4 nulls asrProfile, bit 0x10 forces reuseContext to true
            // and bit 0x20 nulls the listener. For example, mask 0x12 sends a null sessionId and
            // reuseContext true with the caller's asrProfile and listener.
            return delegate.startRecognition(expectSpeechPayload,
                    (defaultsMask & 2) != 0 ? null : sessionId,
                    (defaultsMask & 4) != 0 ? null : asrProfile,
                    null,
                    (defaultsMask & 0x10) != 0 ? true : reuseContext,
                    (defaultsMask & 0x20) != 0 ? null : listener);
        }
    }
}
