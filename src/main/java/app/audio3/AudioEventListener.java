/*
 * Playback event callbacks, each keyed by stream type; onError also passes a code and message.
 */
package app.audio3;

public interface AudioEventListener {
    void onError(int streamType, int errorCode, String message);
    void onPaused(int streamType);
    void onResumed(int streamType);
    void onStarted(int streamType);
    void onStopped(int streamType);
    void onCompleted(int streamType);
}
