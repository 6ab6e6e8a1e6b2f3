package agent

/** The client's session under the name the dispatchers use. */
typealias ClientSession = app.session.ClientSession
