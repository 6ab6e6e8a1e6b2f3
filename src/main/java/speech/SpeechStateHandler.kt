package speech

/** The end-point callbacks that move recognition on as the detector's states change. */
typealias SpeechStateHandler = app.speech2.EndpointCallbacks
