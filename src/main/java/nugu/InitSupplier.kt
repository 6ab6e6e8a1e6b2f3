package nugu

/** The init model's deferred service preparation (migration, token refresh or reuse): the deferred supplier. */
typealias InitSupplier = app.dispatch.DeferredSupplier
