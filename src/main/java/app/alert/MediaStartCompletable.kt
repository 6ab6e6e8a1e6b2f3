/*
 * Singleton runnable that only logs a fixed debug line under the NuguAlertPlayer tag.
 */
package app.alert

import app.functional.ThrowingRunnable
import app.logging.Logger

object MediaStartCompletable : ThrowingRunnable {

    override fun run() {
        Logger.debug("NuguAlertPlayer", "[mediaPlayerStartCompletable] finished", null)
    }
}
