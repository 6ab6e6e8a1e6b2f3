package app.dialog3

import timber.log.Timber

/**
 * Same as ThrowableLogger: warns and swallows errors from the config dialog's streams.
 */
val ServiceConfigThrowableLogger: (Throwable) -> Unit = {
    Timber.w(it)
}
