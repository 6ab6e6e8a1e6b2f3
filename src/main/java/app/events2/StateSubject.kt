package app.events2

import io.reactivex.rxjava3.subjects.Subject
import io.reactivex.rxjava3.core.Observable

abstract class StateSubject<T : Any> {
    /**
     * Built on first access, not in the constructor, so createSubject can use properties the
     * subclass constructor sets.
     */
    val subjectLazy = lazy { createSubject() }
    val subject: Subject<T> get() = subjectLazy.value

    abstract fun createSubject(): Subject<T>

    // share() makes the observable be hot and keeps it running if something is subscribed to it
    fun observe(): Observable<T> = subject.share()
}
