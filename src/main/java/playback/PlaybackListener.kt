package playback

/**
 * Receives media key presses and routes them to the handler set last (none: the press is
 * dropped).
 */
interface PlaybackListener {
    fun setHandler(handler: PlaybackHandler?)

    fun onButtonPressed(button: PlaybackButton)
}
