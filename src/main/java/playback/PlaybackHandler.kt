package playback

/**
 * Carries out a pressed media key (the player that owns playback at the moment).
 */
interface PlaybackHandler {
    fun onButtonPressed(button: PlaybackButton)

    /** A media key pressed on the remote: [onButtonPressed]. */
    fun pressButton(button: PlaybackButton) = onButtonPressed(button)

    /** [onButtonPressed] under the name the power-off step calls. */
    fun press(button: PlaybackButton) = onButtonPressed(button)
}
