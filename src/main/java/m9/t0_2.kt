package m9

/** The shrunk name of the SDK model's listening stop (the wake-up type). */
typealias t0_2 = app.lanledex.callbacks.ListeningStopHandler
