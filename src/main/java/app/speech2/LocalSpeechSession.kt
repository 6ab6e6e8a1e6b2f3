package app.speech2

/** The speech recognizer ([SpeechAgent]) under the name its stop task casts it to. */
typealias LocalSpeechSession = SpeechAgent
