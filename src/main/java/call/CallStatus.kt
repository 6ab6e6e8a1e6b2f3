package call

/** The call state under the name the volume-beep filter compares with. */
typealias CallStatus = app.call2.CallState
