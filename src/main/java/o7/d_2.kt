package o7

/** The shrunk name of the service event filter (kind 0: the beep controller's; kind 1: the key handler's). */
typealias d_2 = app.beep.ServiceEventFilter
