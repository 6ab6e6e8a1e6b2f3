/*
 * Logs any throwable as an error under the NuguAlertRegister tag with an empty message.
 */
package alert.register

import app.logging.Logger

object LogErrorActionLambda: Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {Logger.error("NuguAlertRegister", "", p1) }
}
