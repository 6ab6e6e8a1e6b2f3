/*
 * Logs any throwable it receives at error level under the register tag, with an empty message.
 */
package alert.register

import app.logging.Logger

private const val TAG = "NuguAlertRegister"

internal object AlertRegisterErrorLogger : ((Throwable) -> Unit) {
    override fun invoke(throwable: Throwable) {
        Logger.e(TAG, "", throwable)
    }
}
