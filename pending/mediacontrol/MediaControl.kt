package mediacontrol

/** Hears the media commands that the playback controller's directives carry. */
fun interface MediaControl {
    fun onCommand(command: Command)

    enum class Command {
        PLAY,
        STOP,
        PAUSE,
        NEXT,
        PREV
    }
}
