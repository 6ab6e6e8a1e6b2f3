package display.update

/**
 * The type of the media player that the result screens hold (`app.audio.Player2`), under the
 * display-update name it extends; the player's own listener types carry its members.
 */
interface UpdateListener
