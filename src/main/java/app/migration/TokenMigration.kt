package app.migration

/** The move of the pre-SDK login's tokens to the SDK's. */
object TokenMigration {
    /** The migration failed; the init step then signs in anonymously and syncs the alarms. */
    class MigrationException(message: String?, cause: Throwable? = null) : Exception(message, cause)
}
