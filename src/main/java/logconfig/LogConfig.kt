package logconfig

import app.logging3.DebugFlags
import app.util4.LoggerProxy
import log.Logger

/** The debug-log switch ([DebugFlags]) and the SDK's log sink, as this package's callers read them. */
object LogConfig {
    val isDebug: Boolean get() = DebugFlags.debugLogEnabled

    val writer: Logger? get() = LoggerProxy.delegate
}
