package app.alert

import app.util4.LoggerProxy

/**
 * Behaves exactly like AlertDelegateErrorLogger. It is kept as a separate type for a separate
 * callback slot.
 */
class AlertDelegateFailureLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        LoggerProxy.delegate?.error("NuguAlertDelegate", "", error)
    }

    companion object {
        val instance = AlertDelegateFailureLogger()
    }
}
