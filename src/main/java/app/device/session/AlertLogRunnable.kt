/*
 * Runs one of two fixed log lines, picked by its integer kind; the companion holds a shared
 * instance for each.
 */
package app.device.session

import app.functional.ThrowingRunnable
import app.log.NuguLogger
import app.util4.LoggerProxy
import app.logging.Logger

class AlertLogRunnable(val kind: Int) : ThrowingRunnable {

    override fun run() {
        // Kind 0 logs the token-disposal line, and every other value, not just 1, logs the
        // alert-initialization line.
        when (kind) {
            0 -> Logger.d("doOnDispose registerForcedRefreshToken")
            else -> NuguLogger.instance.i("NuguAlertDelegate", "[initialize] initialized end", null)
        }
    }

    companion object {
        @JvmField
        val REFRESH_TOKEN_DISPOSED = AlertLogRunnable(0)

        @JvmField
        val ALERT_INITIALIZED = AlertLogRunnable(1)
    }
}
