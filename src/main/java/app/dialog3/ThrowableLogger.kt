package app.dialog3

import timber.log.Timber

/**
 * Logs the error as a warning and swallows it; nothing is rethrown.
 */
val ThrowableLogger: (Throwable) -> Unit = {
    Timber.w(it)
}
