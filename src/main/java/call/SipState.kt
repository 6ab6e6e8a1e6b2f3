package call

/** The SIP registration and call states under the name the connect predicates use. */
typealias SipState = app.call2.RegistrationState
