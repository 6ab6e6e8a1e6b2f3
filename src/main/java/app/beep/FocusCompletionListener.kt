package app.beep

/** The listener that completes a focus request's emitter, under the name the emitters create it by. */
typealias FocusCompletionListener = PlaybackListener
