package o7

/** The shrunk name of the beep controller's ASR result handler. */
typealias l_2 = app.beep.AsrResultHandler
