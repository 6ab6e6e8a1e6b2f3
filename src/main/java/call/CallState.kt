package call

/** The call state under the name NuguGlobalReceiver compares with. */
typealias CallState = app.call2.CallState
