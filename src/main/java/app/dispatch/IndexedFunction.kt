package app.dispatch

/** The obtaro dispatcher (kind 7 waits before the sync server's failure step, kind 16 counts a backup). */
typealias IndexedFunction = app.obtaro.DispatchingCallback
