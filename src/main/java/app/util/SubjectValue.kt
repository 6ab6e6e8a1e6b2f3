package app.util

import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.Subject

/** The value a state subject holds now: a behavior subject's latest value, else null. */
val <T : Any> Subject<T>.value: T?
    get() = (this as? BehaviorSubject<T>)?.value
