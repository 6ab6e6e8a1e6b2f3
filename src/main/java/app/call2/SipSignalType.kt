package app.call2

/** The kind of a SIP signal (its registration or call state), as the call-signal step names it. */
typealias SipSignalType = RegistrationState
