/*
 * Logs each throwable passed in at error level under the register tag, with no message text.
 */
package alert.register

import app.logging.Logger

private const val TAG = "NuguAlertRegister"

internal object AlertRegisterErrorLogger2 : ((Throwable) -> Unit) {
    override fun invoke(throwable: Throwable) {
        Logger.e(TAG, "", throwable)
    }
}
