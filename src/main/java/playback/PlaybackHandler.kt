package playback

/**
 * Carries out a pressed media key (the player that owns playback at the moment).
 */
interface PlaybackHandler {
    fun onButtonPressed(button: PlaybackButton)
}
