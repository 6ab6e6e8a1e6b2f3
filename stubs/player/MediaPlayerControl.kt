// Stand-in for the assistant SDK's media player control type (player.MediaPlayerControl; the SDK is not
// served by any registry): the playback states its speech agent's tasks read.
package player

/** The media player the speech agent plays through; [PlaybackState] is where its playback stands. */
interface MediaPlayerControl {
    /** The state of one playback, from IDLE until STOPPED or FINISHED. */
    enum class PlaybackState {
        IDLE,
        PLAYING,
        STOPPED,
        PAUSED,
        FINISHED
    }
}
