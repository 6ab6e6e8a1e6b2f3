/*
 * Logs a fixed debug message under the NuguAlertDelegate tag when invoked; the companion holds one
 * shared instance.
 */
package app.alert

import app.logging.Logger

class AlertInitializedLogger : () -> Unit {
    override fun invoke() {
        Logger.debug("NuguAlertDelegate", "alertInitialized complete!!", null)
    }

    companion object {
        val instance = AlertInitializedLogger()
    }
}
