/*
 * Stages an alert's progress reports on the getProgressEvents stream.
 */
package app.alert;

public enum AlertState {
    IDLE,
    PREPARED,
    STARTED,
    FINISHED,
    ERROR
}
