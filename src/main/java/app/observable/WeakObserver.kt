/*
 * Observer that forwards an Rx stream to an Emitter it holds only weakly, so the subscription does
 * not keep that emitter alive. The upstream Disposable lives in the inherited AtomicReference;
 * once the emitter has been collected, the next item disposes the upstream, and terminal events
 * store the DISPOSED marker so later signals are ignored.
 */
package app.observable

import app.logging.Logger
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference
import io.reactivex.rxjava3.core.Emitter
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.exceptions.CompositeException
import io.reactivex.rxjava3.internal.disposables.DisposableHelper
import io.reactivex.rxjava3.plugins.RxJavaPlugins

class WeakObserver<T : Any>(other: Emitter<T>) : AtomicReference<Disposable>(), Observer<T>, Disposable {
    private val observerRef = WeakReference(other)

    override fun onNext(t: T) {
        if (!isDisposed()) {
            var sent = false
            try {
                observerRef.get()?.let {
                    it.onNext(t)
                    sent = true
                }
            } catch (t: Throwable) {
                Logger.logError(t)
                (get() as Disposable).dispose()
                this.onError(t)
                sent = true
            }

            if (!sent) {
                // the observer is gone
                dispose()
            }
        }
    }

    override fun onError(t: Throwable) {
        if (!isDisposed()) {
            // Marked disposed before forwarding, so a repeated error or a later onComplete is
            // ignored.
            lazySet(DisposableHelper.DISPOSED)

            var sent = false
            try {
                observerRef.get()?.let {
                    it.onError(t)
                    sent = true
                }
            } catch (t2: Throwable) {
                Logger.logError(t2)
                // The original error and the emitter's own failure are reported together.
                RxJavaPlugins.onError(CompositeException(t, t2))
                sent = true
            }

            // No observer took the error, so it is still handed to RxJavaPlugins.onError rather than dropped.
            if (!sent) {
                RxJavaPlugins.onError(t)
            }
        }
    }

    override fun onComplete() {
        if (!isDisposed()) {
            lazySet(DisposableHelper.DISPOSED)
            try {
                observerRef.get()?.onComplete()
            } catch (e: Throwable) {
                Logger.logError(e)
                RxJavaPlugins.onError(e)
            }
        }
    }

    override fun onSubscribe(d: Disposable) {
        // Accepts a single upstream; a second one is disposed and reported by RxJava as a protocol
        // violation.
        DisposableHelper.setOnce(this, d)
    }

    override fun dispose() {
        DisposableHelper.dispose(this)
    }

    override fun isDisposed(): Boolean {
        return DisposableHelper.isDisposed(get())
    }
}
