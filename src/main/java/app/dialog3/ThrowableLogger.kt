/*
 * Error handler for the help request that passes each throwable to Logger.w.
 */
package app.dialog3

import app.logging.Logger

val ThrowableLogger: (Throwable) -> Unit = {
    Logger.w(it)
}
