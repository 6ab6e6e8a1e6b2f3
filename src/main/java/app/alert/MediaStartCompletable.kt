package app.alert

import app.functional.ThrowingRunnable
import app.util4.LoggerProxy

/**
 * A stateless singleton step that only logs that the media player start has finished.
 */
object MediaStartCompletable : ThrowingRunnable {

    override fun run() {
        LoggerProxy.delegate?.debug("NuguAlertPlayer", "[mediaPlayerStartCompletable] finished", null)
    }
}
