/*
 * Supplies a deferred value whose meaning depends on kind. Kind 0 builds the Completable that
 * initializes NuguAlertDelegate according to its current alertState; kind 1 returns the captured
 * NuguCallPayload; any other kind returns the captured SipSignalInfo. As a Supplier, kind 0 reads
 * alertState when get is called, not when the object is built.
 */
package app.alert

import app.alertmodel.DelegateState
import app.call2.SipSignalInfo
import app.common.AlertFlowUnit
import app.common.AlertStateFilterKey
import app.lanledex.callbacks.StateFilter
import app.util4.LoggerProxy
import app.logging.Logger
import com.skt.aidev.nugu.connect.ActionConsumer2
import com.skt.aidev.nugu.connect.AlarmStartConsumerKey
import com.skt.nugu.agent.nugucall.agent.NuguCallPayload
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Supplier
import io.reactivex.rxjava3.internal.operators.completable.CompletableEmpty

class AlertInitSupplier(
    val owner: Any,
    val kind: Int
): Supplier<Any?> {
    override fun get(): Any? {
        when (kind) {
            0 -> {
                val delegate = owner as NuguAlertDelegate
                LoggerProxy.delegate?.debug("NuguAlertDelegate", "[initialize] current state ${delegate.alertState.value}", null)
                return when (delegate.alertState.value) {
                    // When already initialized, completes immediately without waiting on any
                    // state.
                    DelegateState.INITIALIZED -> {
                        Logger.instance.i("NuguAlertDelegate", "[initialize] already initialized", null)
                        CompletableEmpty.INSTANCE
                    }
                    // While initialization is in progress, waits up to 10 seconds for the first
                    // state passing AlertStateFilterKey. Any error, including the timeout, is
                    // passed to NuguCallSession instead of reaching the caller directly.
                    DelegateState.INITIALIZING, DelegateState.REINITIALIZING -> {
                        val settled = delegate.alertState.doOnSubscribe(AlarmStartConsumerKey).filter(AlertStateFilterKey)
                            .timeout(10L, TimeUnit.SECONDS)
                            .take(1L)
                        settled.ignoreElements().onErrorResumeNext(NuguCallSession(delegate, 1)).doOnComplete(CallSessionUnit)
                    }
                    else -> {
                        // Any other state waits, with no timeout, for the first state matching
                        // StateFilter.ALARM_END, and errors go to InitializeFunction.
                        val ready = delegate.alertState.doOnSubscribe(ActionConsumer2(delegate, 7)).filter(StateFilter.ALARM_END)
                            .take(1L)
                        ready.ignoreElements().onErrorResumeNext(InitializeFunction(delegate, 1)).doOnComplete(AlertFlowUnit)
                    }
                }
            }
            1 -> {
                val payload = owner as NuguCallPayload
                return payload
            }
            else -> return owner as SipSignalInfo
        }
    }
}
