package app.sound

import io.reactivex.rxjava3.subjects.BehaviorSubject

/** Sets the subject's current value to [value], telling its observers. */
fun <T : Any> BehaviorSubject<T>.update(value: T) = onNext(value)
