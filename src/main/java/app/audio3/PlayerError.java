/*
 * Reasons playback can fail, passed to PlaybackListener.onError.
 */
package app.audio3;

public enum PlayerError {
    ERROR_EMPTY_STRING,
    ERROR_NETWORK_NOT_AVAILABLE,
    ERROR_STREAMING_FAILED
}
