package agent

/** Controls the audio player agent's playback; [reset] drops what it plays and holds. */
interface AudioPlayerController {
    fun reset()
}
