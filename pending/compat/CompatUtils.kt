package compat

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/** RxKotlin's disposable helpers under the shrunk build's file name (and the module type the service factory takes). */
object CompatUtils {
    /** Adds [disposable] to [container], which disposes it with the rest. */
    @JvmStatic
    fun addTo(disposable: Disposable, container: CompositeDisposable): Disposable {
        container.add(disposable)
        return disposable
    }
}
