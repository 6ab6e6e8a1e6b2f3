package logging

import app.logging3.DebugFlags

/** The debug-log switch ([DebugFlags]) under the name that its readers use. */
object LogSettings {
    val isLogEnabled: Boolean get() = DebugFlags.debugLogEnabled
}
