/*
 * Receives the new focused position when focus changes.
 */
package app.display;

public interface FocusListener {
    void onFocusChanged(int i);
}
