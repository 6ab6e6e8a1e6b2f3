package app.alert

import app.alertmodel.DelegateState
import app.call2.SipSignalInfo
import app.common.AlertFlowUnit
import app.common.AlertStateFilterKey
import app.lanledex.callbacks.StateFilter
import app.logging.Logger
import com.skt.aidev.nugu.connect.ActionConsumer2
import com.skt.aidev.nugu.connect.AlarmStartConsumerKey
import com.skt.nugu.agent.nugucall.agent.NuguCallPayload
import java.util.concurrent.TimeUnit

class AlertInitSupplier(
    val owner: Any,
    val kind: Int
): zg.i_2<Any?> {
    /**
     * kind 0 drives initialization. Kinds 1 and above only return owner cast to a call payload or
     * a SIP signal.
     */
    override fun get(): Any? {
        when (kind) {
            0 -> {
                val delegate = owner as NuguAlertDelegate
                Logger.instance.log("NuguAlertDelegate", "[initialize] current state ${delegate.alertState.d0()}", null)
                // The state is read again here, so the logged value and the branch taken can
                // differ.
                return when (delegate.alertState.d0()) {
                    DelegateState.INITIALIZED -> {
                        Logger.instance.i("NuguAlertDelegate", "[initialize] already initialized", null)
                        eh.g_2.c
                    }
                    // An initialization already in progress is not started again. Its state stream
                    // goes through NuguCallSession instead of InitializeFunction.
                    DelegateState.INITIALIZING, DelegateState.REINITIALIZING -> {
                        val settled = ih.t(delegate.alertState.r(AlarmStartConsumerKey), AlertStateFilterKey)
                            .X(10L, TimeUnit.SECONDS)
                            .V(1L)
                        eh.s_2(ih.h0_2(settled), NuguCallSession(delegate, 1)).m(CallSessionUnit)
                    }
                    else -> {
                        // Every other state starts initialization through InitializeFunction.
                        val ready = ih.t(delegate.alertState.r(ActionConsumer2(delegate, 7)), StateFilter)
                            .V(1L)
                        eh.s_2(ih.h0_2(ready), InitializeFunction(delegate, 1)).m(AlertFlowUnit)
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
