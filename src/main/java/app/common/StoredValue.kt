package app.common

/** A value the sign-in task hands back as it was given (its kinds other than 0 and 1). */
typealias StoredValue = Any
