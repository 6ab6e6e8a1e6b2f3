package readiness

/**
 * The box's TV framework as the app sees it: connects to it, reads the model name, the channel id
 * and the web UI version, and lets it go.
 */
interface ServiceHandle {
    /** The box's model name; null until connected. */
    val name: String?

    /** The box's channel id; null until connected. */
    val id: String?

    /** The box's web UI version; null until connected. */
    val version: String?

    fun connect()

    fun release()
}
