package log2

import app.logging2.EventLogger
import log.Logger
import timber.log.Timber

/**
 * The SDK's log sink that the application installs: each SDK log line goes to the planted Timber
 * trees under its tag and level, and is recorded as a debug record in the service log through
 * [nogHelper].
 */
class NogLogger(private val nogHelper: EventLogger) : Logger {

    override fun error(tag: String, message: String, t: Throwable?) {
        Timber.tag(tag).e(t, message)
        record(tag, message, t)
    }

    override fun debug(tag: String, message: String, t: Throwable?) {
        Timber.tag(tag).d(t, message)
        record(tag, message, t)
    }

    override fun warn(tag: String, message: String, t: Throwable?) {
        Timber.tag(tag).w(t, message)
        record(tag, message, t)
    }

    override fun info(tag: String, message: String, t: Throwable?) {
        Timber.tag(tag).i(t, message)
        record(tag, message, t)
    }

    private fun record(tag: String, message: String, t: Throwable?) {
        nogHelper.logDebug(tag, if (t == null) message else "$message $t")
    }
}
