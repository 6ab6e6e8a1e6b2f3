package alert.register

import app.util4.LoggerProxy

object LogErrorActionLambda: Function1<Throwable, Unit> {
    /**
     * Same as LogErrorLambda: empty message, throwable as the only detail.
     */
    override fun invoke(p1: Throwable) {LoggerProxy.delegate?.error("NuguAlertRegister", "", p1) }
}
