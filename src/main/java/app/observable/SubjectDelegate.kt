package app.observable

import kotlin.reflect.KProperty
import io.reactivex.rxjava3.core.Emitter
import io.reactivex.rxjava3.subjects.BehaviorSubject

class SubjectDelegate<T : Any>(private val subject: BehaviorSubject<T>, private val eventId: Int) {

    /**
     * Made once for the delegated property: creates its SubjectProperty and subscribes it through
     * a WeakObserver, so the subject does not keep it alive (the owner's delegate field does).
     */
    operator fun provideDelegate(thisRef: Bindable, property: KProperty<*>): SubjectProperty<T> {
        val prop = SubjectProperty(thisRef, subject, eventId)
        subject.distinctUntilChanged().subscribe(WeakObserver(prop))

        return prop
    }

    class SubjectProperty<T : Any>(
        private val owner: Bindable,
        private val source: BehaviorSubject<T>,
        private val eventId: Int
    ): Emitter<T> {

        override fun onNext(t: T) {
            owner.notifyChange(eventId)
        }

        override fun onError(error: Throwable) {
        }

        override fun onComplete() {
        }

        operator fun getValue(thisRef: Any, property: KProperty<*>): T =
                checkNotNull(source.value) { "this BehaviorSubject should have default value" }

        operator fun setValue(thisRef: Any, property: KProperty<*>, value: T) =
                source.onNext(value)
    }
}
