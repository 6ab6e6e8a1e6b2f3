package app.system

/** The code of a System.Exception directive, as the sync coordinator reads it. */
typealias SystemExceptionCode = app.auth.ServiceErrorType
