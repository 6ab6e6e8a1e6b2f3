package call

/** The call manager under the name the connect predicates use. */
typealias CallManager = app.call2.CallManager2
