package m9

/** The shrunk name of the SDK model's text-request state handler (the listening result). */
typealias j0_2 = app.lanledex.callbacks.TextRequestStateHandler
