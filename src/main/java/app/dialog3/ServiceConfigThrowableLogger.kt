/*
 * Error handler for the dialog's stream that passes each throwable to Logger.w.
 */
package app.dialog3

import app.logging.Logger

val ServiceConfigThrowableLogger: (Throwable) -> Unit = {
    Logger.w(it)
}
