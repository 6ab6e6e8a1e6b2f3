package app.observable

import kotlin.reflect.KProperty

class SubjectDelegate<T : Any>(private val subject: vh.a_2<T>, private val eventId: Int) {

    /**
     * Each read creates a new SubjectProperty and subscribes it through a WeakObserver, so the
     * subject does not keep it alive.
     */
    operator fun getValue(thisRef: Bindable, property: KProperty<*>): SubjectProperty<T> {
        val prop = SubjectProperty(thisRef, subject, eventId)
        subject.m().c(WeakObserver(prop))

        return prop
    }

    class SubjectProperty<T : Any>(
        private val owner: Bindable,
        private val source: vh.a_2<T>,
        private val eventId: Int
    ): wg.f<T> {

        override fun e(t: T) {
            owner.notifyChange(eventId)
        }

        override fun a(error: Throwable) {
        }

        override fun b() {
        }

        operator fun getValue(thisRef: Any, property: KProperty<*>): T =
                checkNotNull(source.d0()) { "this BehaviorSubject should have default value" }

        operator fun setValue(thisRef: Any, property: KProperty<*>, value: T) =
                source.e(value)
    }
}
