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

    // The same one switch, under the names that its readers use
    var enabled: Boolean
        get() = debugLogEnabled
        set(value) { debugLogEnabled = value }
    @set:JvmName("setIsDebug")
    var isDebug: Boolean
        get() = debugLogEnabled
        set(value) { debugLogEnabled = value }
    var DEBUG: Boolean
        get() = debugLogEnabled
        set(value) { debugLogEnabled = value }
    var loggingEnabled: Boolean
        get() = debugLogEnabled
        set(value) { debugLogEnabled = value }
    var debugEnabled: Boolean
        get() = debugLogEnabled
        set(value) { debugLogEnabled = value }
    var logEnabled: Boolean
        get() = debugLogEnabled
        set(value) { debugLogEnabled = value }
    var verbose: Boolean
        get() = debugLogEnabled
        set(value) { debugLogEnabled = value }
    var debug: Boolean
        get() = debugLogEnabled
        set(value) { debugLogEnabled = value }
    @set:JvmName("setIsVerbose")
    var isVerbose: Boolean
        get() = debugLogEnabled
        set(value) { debugLogEnabled = value }
    @set:JvmName("setIsLogEnabled")
    var isLogEnabled: Boolean
        get() = debugLogEnabled
        set(value) { debugLogEnabled = value }
    @set:JvmName("setIsDebugEnabled")
    var isDebugEnabled: Boolean
        get() = debugLogEnabled
        set(value) { debugLogEnabled = value }
    var LOG: Boolean
        get() = debugLogEnabled
        set(value) { debugLogEnabled = value }
    var verboseLog: Boolean
        get() = debugLogEnabled
        set(value) { debugLogEnabled = value }
}
