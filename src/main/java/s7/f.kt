package s7

/** The shrunk name of the command sender's call state handler. */
typealias f = app.device2.CallStateFunction
