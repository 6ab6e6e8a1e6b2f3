package collector

import app.logging4.LogModel

/**
 * Hears the service-log collector's failures: a batch that could not be sent, logs that could not
 * be stored.
 */
interface LogEventListener {
    fun onSendFailed(count: Int, exception: Throwable)

    fun onInsertFailed(logs: List<LogModel>?, exception: Throwable?)
}
