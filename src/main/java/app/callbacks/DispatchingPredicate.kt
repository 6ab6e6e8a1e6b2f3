package app.callbacks

/** The state tests of the merged-lambda dispatchers, under the name the alarm dispatcher reads. */
typealias DispatchingPredicate = app.dispatch.StatePredicate
