/*
 * Player lifecycle states, from IDLE through READY, STARTED and PAUSED to ENDED.
 */
package app.player2;

public enum PlayerStatus {
    IDLE,
    READY,
    STARTED,
    PAUSED,
    ENDED
}
