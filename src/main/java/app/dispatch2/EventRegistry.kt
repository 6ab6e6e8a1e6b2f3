package app.dispatch2

/** The box framework's service handle under the name the init model holds it by. */
typealias EventRegistry = readiness.ServiceHandle
