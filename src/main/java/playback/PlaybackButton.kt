package playback

/**
 * The media keys a playback command can come from (remote control, template screen, voice).
 */
enum class PlaybackButton {
    PLAY,
    STOP,
    PAUSE,
    NEXT,
    PREVIOUS
}
