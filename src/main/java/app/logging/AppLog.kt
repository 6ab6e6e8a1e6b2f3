package app.logging

import app.util4.LoggerProxy
import log.Logger

/** The SDK's log sink as the app's classes read it: the one that is set in [LoggerProxy.delegate]. */
object AppLog {
    val sink: Logger? get() = LoggerProxy.delegate
}
