package app.dispatch

import io.reactivex.rxjava3.subjects.Subject

/** Hands [value] to the subject's observers, as the dispatch bodies publish states. */
fun <T : Any> Subject<T>.emit(value: T) = onNext(value)

/** Publishes the settings server's sync state, as the dispatch bodies set it. */
fun app.events2.SyncServerStateSubject.setValue(state: state.SyncServerState) = publishState(state)
