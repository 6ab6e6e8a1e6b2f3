package log

/**
 * The SDK's log sink: every SDK-side class logs through [app.util4.LoggerProxy.delegate] with a tag, a
 * message and an optional throwable. Set by the client builder; with none set, nothing is logged.
 */
interface Logger {
    fun error(tag: String, message: String, t: Throwable? = null)

    fun debug(tag: String, message: String, t: Throwable? = null)

    fun warn(tag: String, message: String, t: Throwable? = null)

    fun info(tag: String, message: String, t: Throwable? = null)

    // The short names that SDK-side callers use for the same levels
    fun d(tag: String, message: String, t: Throwable? = null) = debug(tag, message, t)

    fun log(tag: String, message: String, t: Throwable? = null) = debug(tag, message, t)

    fun i(tag: String, message: String, t: Throwable? = null) = info(tag, message, t)

    fun w(tag: String, message: String, t: Throwable? = null) = warn(tag, message, t)

    fun e(tag: String, message: String, t: Throwable? = null) = error(tag, message, t)

    /** The sink that is set ([app.util4.LoggerProxy.delegate]), under the names the callers read. */
    companion object {
        val delegate: Logger? get() = app.util4.LoggerProxy.delegate
        val proxy: Logger? get() = app.util4.LoggerProxy.delegate

        fun withTag(tag: String): app.logging.TaggedLogger = app.logging.TaggedLogger(tag)
    }
}
