package app.logging

/** The app's log front under the name that the debug-log callers use. */
typealias DebugLog = Logger
