package app.call2

/** The call's state, under the name the box's call commands read it by. */
typealias CallStatus = CallState
