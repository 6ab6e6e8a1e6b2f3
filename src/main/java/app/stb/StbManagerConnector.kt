package app.stb

/** The set-top info provider (its BTV system manager) under the name the readiness step reads it by. */
internal typealias StbManagerConnector = readiness.StbInfoProvider
