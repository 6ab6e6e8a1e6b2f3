package app.alert

import app.util4.LoggerProxy

/**
 * A shared callback that only logs that alert initialization has finished.
 */
class AlertInitializedLogger : () -> Unit {
    override fun invoke() {
        LoggerProxy.delegate?.debug("NuguAlertDelegate", "alertInitialized complete!!", null)
    }

    companion object {
        val instance = AlertInitializedLogger()
    }
}
