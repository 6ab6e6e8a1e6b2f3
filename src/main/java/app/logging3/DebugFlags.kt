package app.logging3

/**
 * The app-wide debug-log switch. NuguApplication sets it at start from the stored debug mode, the
 * debug command service when log output is switched on or off; the debug log lines check it
 * before they log.
 */
object DebugFlags {

    // Written on the main thread, read on every worker thread
    @JvmField
    @Volatile
    var debugLogEnabled: Boolean = false
}
