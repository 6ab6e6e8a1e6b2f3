package app.call2

/** The call manager as the call-signal step (a SIP signal on an incoming call's image) names it. */
typealias CallSignalHandler = CallManager2
