package compat

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The call module's type as the factories that take it name it (`app.di.CallModule` is one), with the
 * Rx helper that keeps a subscription in a composite until the composite is cleared.
 */
open class CompatUtils {
    companion object {
        /** Adds [disposable] to [composite] and hands it back. */
        @JvmStatic
        fun addTo(disposable: Disposable, composite: CompositeDisposable): Disposable {
            composite.add(disposable)
            return disposable
        }
    }
}
