package app.connection

/** The login client's OAuth credentials (c in the shrunk build) under their readable name. */
typealias Credentials = c
