package app.call2

/** The SIP signal ([RegistrationState]) under the name that the call-state predicates use. */
typealias SipSignalState = RegistrationState
