package s7

/** The shrunk name of the command sender's alarm state handler. */
typealias h_2 = app.device2.AlarmStateFunction
