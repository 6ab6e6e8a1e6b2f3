/*
 * Player callbacks for error messages and PlayerStatus changes.
 */
package app.player2;

public interface PlayerCallback {
    void onError(String message);
    void onStateChanged(PlayerStatus status);
}
