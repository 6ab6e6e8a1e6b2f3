package alert.register

import app.util4.LoggerProxy

object LogErrorLambda: Function1<Throwable, Unit> {
    /**
     * Logs with an empty message; the throwable carries all detail.
     */
    override fun invoke(p1: Throwable) {LoggerProxy.delegate?.error("NuguAlertRegister", "", p1) }
}
