/*
 * Kinds of service failure that ServiceEventListener.onError reports along with a reason string.
 */
package app.auth;

public enum ServiceErrorType {
    PLAY_ROUTER_PROCESSING_EXCEPTION,
    TTS_SPEAKING_EXCEPTION,
    UNAUTHORIZED_REQUEST_EXCEPTION
}
