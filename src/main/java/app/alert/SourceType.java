/*
 * Kinds of source an alert plays from, or none when not playing.
 */
package app.alert;

public enum SourceType {
    NOT_PLAYING,
    RESOURCE,
    URL,
    ATTACHMENT
}
