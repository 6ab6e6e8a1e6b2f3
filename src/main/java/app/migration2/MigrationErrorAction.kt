package app.migration2

import io.reactivex.rxjava3.functions.Consumer

/**
 * [DeferredAction] kind 0 (the pre-SDK tokens cleared) run on every error of the migration's
 * support query, as doOnError takes it.
 */
fun DeferredAction(migration: MigrationDependencies, kind: Int): Consumer<Throwable> {
    val action = DeferredAction(migration as Any, kind)
    return Consumer { action.run() }
}
