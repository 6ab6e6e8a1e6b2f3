package speech

/** What the recognition error task resumes: the keyword detection's callback, which gives the stream back. */
typealias RecognizerController = app.speech2.RecognizerCallback
