/*
 * Runnable that only logs, at info level, the duration it was built with; it logs nothing when
 * LoggerProxy has no delegate.
 */
package app.alert

import app.util4.LoggerProxy
import app.functional.ThrowingRunnable

class MinDurationTimerTask constructor(
    private val durationMillis: Long
) : ThrowingRunnable {

    override fun run() {
        LoggerProxy.delegate
            ?.info("NuguAlertPlayer", "[audioPlayerStartComplete] min duration timer ("
                            + "${durationMillis})", null)

    }
}
