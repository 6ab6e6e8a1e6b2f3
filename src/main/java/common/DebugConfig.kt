package common

import app.logging3.DebugFlags

/** The debug-log switch ([DebugFlags]) under the name that its readers use. */
object DebugConfig {
    val DEBUG: Boolean get() = DebugFlags.debugLogEnabled
}
