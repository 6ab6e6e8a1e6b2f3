package app.external

/** The foreground package tracker under the name the global-intent step (obtaro DispatchingCallback kind 5) reads it by. */
typealias AppForegroundPackageListener = app.globalkey.ForegroundPackageTracker
