package app.nugulog

/** The app's log front ([app.logging.Logger]) under the name that this package's callers use. */
typealias NuguLogger = app.logging.Logger
