package app.alert

import app.util4.LoggerProxy

/**
 * A shared error handler that logs throwables under the "NuguAlertDelegate" tag with an empty
 * message.
 */
class AlertDelegateErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        LoggerProxy.delegate?.error("NuguAlertDelegate", "", error)
    }

    companion object {
        val instance = AlertDelegateErrorLogger()
    }
}
