package u7

import app.globalkey.ThrowableLogFunctionR

/** The shrunk name of the other-app request handler's subscription error handler. */
internal object r_2 {
    @JvmField
    val c: (Throwable) -> Unit = ThrowableLogFunctionR
}
