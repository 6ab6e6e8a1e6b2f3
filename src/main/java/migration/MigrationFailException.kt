package migration

/** The token migration's failure, under the package the dispatchers name. */
typealias MigrationFailException = app.auth.MigrationFailException
