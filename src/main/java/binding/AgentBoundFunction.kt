package binding

import alert.ontime.OnTimeAlertEvent
import com.skt.nugu.agent.alert.agent.AlertSaveFunction
import com.skt.nugu.agent.alert.agent.NuguAlertAgent
import com.skt.nugu.agent.alert.agent.payload.AlertDeletePayload
import app.functional.AnySource
import app.functional.asSource
import io.reactivex.rxjava3.functions.Function

/**
 * The alert agent's steps bound to the agent and one captured value; kind picks the step. Kind 3
 * (DeleteAlerts, once the directive lock is held) removes the payload's alerts and yields the
 * tokens removed. Kind 4 plays an on-time alert paired with its delivery payload, the captured
 * on-time stream cutting it short when a newer alert falls due.
 */
fun AgentBoundFunction(agent: NuguAlertAgent, captured: Any, kind: Int): Function<Any, AnySource> =
    AgentBoundSteps(agent, captured, kind).asSource()

private class AgentBoundSteps(val agent: NuguAlertAgent, val captured: Any, val kind: Int) : Function<Any, Any> {
    override fun apply(value: Any): Any =
        when (kind) {
            3 -> agent.alertDelegate.fetchAlertIds((captured as AlertDeletePayload).tokens)
            else -> {
                val pair = value as Pair<*, *>
                AlertSaveFunction(agent, pair.first as OnTimeAlertEvent, pair.second, captured, 0).apply(value)!!
            }
        }
}
