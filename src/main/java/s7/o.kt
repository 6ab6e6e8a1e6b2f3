package s7

/** The shrunk name of the command sender's speech-recognizer state handler. */
typealias o = app.device2.SpeechRecognizerStateFunction
