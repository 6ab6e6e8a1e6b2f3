package m9

/** The shrunk name of the SDK model's utterance reset (the service mode). */
typealias r0_2 = app.lanledex.callbacks.UtterancesResetAction
