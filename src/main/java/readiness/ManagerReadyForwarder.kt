package readiness

import com.skb.btv.framework.core.OnManagerReadyListener
import io.reactivex.rxjava3.core.ObservableEmitter

/**
 * Hands a BTV manager's ready callbacks to an emitter: 1 when the manager is ready, 0 when it no
 * longer is (the same codes StbInfoProvider's own ready streams emit).
 */
class ManagerReadyForwarder(private val emitter: ObservableEmitter<Any>) : OnManagerReadyListener {
    override fun onManagerReady(ready: Boolean) {
        emitter.onNext(if (ready) 1 else 0)
    }
}

/** The same forwarder under the name the STB readiness step (app.alarm.DispatchingCallback) uses. */
typealias ManagerReadyNotifier = ManagerReadyForwarder
