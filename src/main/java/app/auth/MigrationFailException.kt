package app.auth

/**
 * Converting the old login token to the current OAuth client failed; the init model then clears the
 * old token and signs in anonymously.
 */
class MigrationFailException(message: String?) : Exception(message)
