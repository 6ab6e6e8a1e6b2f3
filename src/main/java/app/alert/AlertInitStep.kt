package app.alert

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Supplier

/**
 * The alert store's initialization as Completable.defer takes it: [AlertInitSupplier] kind 0,
 * which yields the Completable that initializes, waits for a running initialization, or completes
 * at once when it is done.
 */
@Suppress("UNCHECKED_CAST")
fun AlertInitSupplier(delegate: NuguAlertDelegate, kind: Int): Supplier<Completable> =
    AlertInitSupplier(delegate as Any, kind) as Supplier<Completable>
