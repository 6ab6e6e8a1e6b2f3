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
}
