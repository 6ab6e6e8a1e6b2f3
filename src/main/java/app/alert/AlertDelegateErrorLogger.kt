/*
 * Logs any throwable as an error under the NuguAlertDelegate tag with an empty message; the
 * companion holds one shared instance.
 */
package app.alert

import app.logging.Logger

class AlertDelegateErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Logger.error("NuguAlertDelegate", "", error)
    }

    companion object {
        val instance = AlertDelegateErrorLogger()
    }
}
