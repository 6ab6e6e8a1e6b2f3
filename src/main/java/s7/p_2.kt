package s7

/** The shrunk name of the command sender's TTS state handler. */
typealias p_2 = app.device2.TtsStateFunction
