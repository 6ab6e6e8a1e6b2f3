package logging

import app.logging3.DebugFlags
import app.util4.LoggerProxy
import log.Logger

/** The debug-log switch ([DebugFlags]) and the SDK's log sink, as this package's callers read them. */
object LogConfig {
    var debugEnabled: Boolean
        get() = DebugFlags.debugLogEnabled
        set(value) { DebugFlags.debugLogEnabled = value }

    val logger: Logger? get() = LoggerProxy.delegate
}
