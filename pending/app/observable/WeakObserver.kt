package app.observable

import app.logging.Logger
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference

/**
 * The observer is held only weakly, so this subscription does not keep it alive; once it is
 * collected, the subscription is dropped.
 */
class WeakObserver<T>(other: wg.f<T>) : AtomicReference<xg.c>(), wg.p_2<T>, xg.c {
    private val observerRef = WeakReference(other)

    override fun e(t: T) {
        if (!f()) {
            var sent = false
            try {
                observerRef.get()?.let {
                    it.e(t)
                    sent = true
                }
            } catch (t: Throwable) {
                Logger.logError(t)
                (get() as xg.c).dispose()
                this.a(t)
                sent = true
            }

            // Nothing was delivered, so the observer has been collected.
            if (!sent) {
                // the observer is gone
                dispose()
            }
        }
    }

    override fun a(t: Throwable) {
        if (!f()) {
            lazySet(ah.a_2.DISPOSED)

            var sent = false
            try {
                observerRef.get()?.let {
                    it.a(t)
                    sent = true
                }
            } catch (t2: Throwable) {
                Logger.logError(t2)
                sh.a_2.a(yg.a_2(t, t2))
                sent = true
            }

            // No observer took the error, so it is still handed to sh.a_2.a rather than dropped.
            if (!sent) {
                sh.a_2.a(t)
            }
        }
    }

    override fun b() {
        if (!f()) {
            lazySet(ah.a_2.DISPOSED)
            try {
                observerRef.get()?.b()
            } catch (e: Throwable) {
                Logger.logError(e)
                sh.a_2.a(e)
            }
        }
    }

    override fun d(d: xg.c) {
        ah.a_2.i(this, d)
    }

    override fun dispose() {
        ah.a_2.a(this)
    }

    override fun f(): Boolean {
        return ah.a_2.c(get())
    }
}
