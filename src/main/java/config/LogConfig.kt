package config

import app.logging3.DebugFlags

/** The debug-log switch ([DebugFlags]) under the name that its readers use. */
object LogConfig {
    val enabled: Boolean get() = DebugFlags.debugLogEnabled
}
