package app.dispatch

import io.reactivex.rxjava3.subjects.Subject

/** Hands [value] to the subject's observers, as the dispatch bodies publish states. */
fun <T : Any> Subject<T>.emit(value: T) = onNext(value)
