package app.device

/** The debug mapping dispatcher (kind 2: the not-authorized user signs in anonymously, then the user type is passed on). */
typealias RetryFunction = app.debug.MappingFunction
