/*
 * Base ViewModel acting as a data-binding Observable whose listener registry is created on first
 * registration and guarded by one lock; clearing the ViewModel completes clearSignal for its
 * subscribers.
 */
package app.observable

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.subjects.CompletableSubject

abstract class BindableViewModel : ViewModel(), Bindable {
    @Transient
    private var callbacks: PropertyChangeRegistry? = null
    /**
     * Also serves as the monitor for every access to callbacks, so adding, removing and notifying
     * never interleave.
     */
    private val clearSignalSubject = CompletableSubject.create()

    val clearSignal: Completable
        get() = clearSignalSubject

    public override fun onCleared() = clearSignalSubject.onComplete()

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        synchronized(clearSignalSubject) {
            // Creates the registry only on the first add; later adds reuse the same one.
            callbacks = callbacks.let {
                it ?: PropertyChangeRegistry()
            }.apply {
                add(callback)
            }
        }
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        synchronized(clearSignalSubject) {
            callbacks?.remove(callback)
        }
    }

    override fun notifyChange(id: Int) {
        synchronized(clearSignalSubject) {
            // Until a listener is added callbacks is null, so change notifications are dropped.
            callbacks?.notifyCallbacks(this, id, null)
        }
    }
}
