package app.functional

/** The shrunk build's name for the app's Rx predicate ([ThrowingPredicate]). */
typealias h_2<T> = ThrowingPredicate<T>
