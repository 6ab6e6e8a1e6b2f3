package app.media

/** The cleanup actions (DeferredAction; kind 5 marks the beep player idle once a beep is done). */
typealias CompletionHandler = app.migration2.DeferredAction
