/*
 * Playback status of an alert source: started, idle or failed.
 */
package app.alert;

public enum PlaybackStatus {
    STARTED,
    IDLE,
    ERROR
}
