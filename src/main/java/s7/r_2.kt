package s7

/** The shrunk name of the command sender's ASR result handler. */
typealias r_2 = app.device2.AsrResultFunction
