// Stand-in for the assistant SDK's routine agent (agent.RoutineAgent; the SDK is not served by any
// registry): Routine.Start runs a routine's text actions one after another, Routine.Stop ends it.
package agent

import app.namespace.NamespaceAndName
import app.state.ContextMode
import app.state.ContextPolicy
import app.state.ContextSource
import app.state.Label
import app.state.StateProvider
import com.skt.nugu.sdk.core.interfaces.message.MessageSender
import com.skt.nugu.sdk.core.interfaces.message.request.EventMessageRequest
import directive.ActionHandler
import directive.ActionResult
import org.json.JSONObject

/**
 * On Routine.Start (`playServiceId`, `token`, `actions` of `type` TEXT with `text`) it reports Routine.Started
 * and sends each action's text as a Text.TextInput event, then Routine.Finished; Routine.Stop of the running
 * routine reports Routine.Stopped. Its context `Routine` is the activity (IDLE, PLAYING, STOPPED, FINISHED)
 * and the running routine's token.
 */
class RoutineAgent(private val messageSender: MessageSender) : ActionHandler(), ContextSource, app.agent.Agent {
    @Volatile
    private var activity = "IDLE"

    @Volatile
    private var token: String? = null

    @Volatile
    private var playServiceId: String? = null

    override fun getConfiguration(): Map<NamespaceAndName, ActionResult> =
        mapOf(START to ActionResult.DEFAULT, STOP to ActionResult.DEFAULT)

    override fun preHandleDirective(info: DirectiveInfo) = Unit

    override fun handleDirective(info: DirectiveInfo) {
        val payload = runCatching { JSONObject(info.directive.payload) }.getOrNull()
        if (payload == null) {
            info.result.setFailed("invalid payload: ${info.directive.payload}")
            return
        }
        when (info.directive.name) {
            START.name -> {
                token = payload.optString("token")
                playServiceId = payload.optString("playServiceId")
                activity = "PLAYING"
                send("Started")
                val actions = payload.optJSONArray("actions")
                // Every TEXT action is enqueued in this one pass and Finished is reported right
                // after, with no wait for any reply, so only a Stop handled on another thread
                // during the loop can cut it short; the SDK's agent starts each action only after
                // the previous one's dialog has ended.
                for (i in 0 until (actions?.length() ?: 0)) {
                    val action = actions!!.optJSONObject(i) ?: continue
                    if (activity != "PLAYING") break
                    if (action.optString("type") == "TEXT") {
                        val text = JSONObject().put("text", action.optString("text")).put("playServiceId", playServiceId)
                        messageSender.newCall(EventMessageRequest.Builder("{}", "Text", "TextInput", "1.0").payload(text.toString()).build()).enqueue(null)
                    }
                }
                if (activity == "PLAYING") {
                    activity = "FINISHED"
                    send("Finished")
                }
            }
            STOP.name -> if (payload.optString("token") == token && activity == "PLAYING") {
                activity = "STOPPED"
                send("Stopped")
            }
        }
        info.result.setCompleted()
    }

    override fun cancelDirective(info: DirectiveInfo) = Unit

    private fun send(name: String) {
        val payload = JSONObject().put("playServiceId", playServiceId).put("token", token)
        messageSender.newCall(EventMessageRequest.Builder("{}", NAMESPACE, name, VERSION).payload(payload.toString()).build()).enqueue(null)
    }

    override fun getContext(): NamespaceAndName = CONTEXT

    override fun applyState(stateProvider: StateProvider, namespaceAndName: NamespaceAndName, mode: ContextMode, stateRequestToken: Int) {
        val state = JSONObject().put("version", VERSION).put("routineActivity", activity).apply { token?.let { put("token", it) } }.toString()
        stateProvider.requestState(namespaceAndName, Label { state }, ContextPolicy.ALWAYS, mode, stateRequestToken)
    }

    companion object {
        const val NAMESPACE = "Routine"
        const val VERSION = "1.2"
        val START = NamespaceAndName(NAMESPACE, "Start")
        val STOP = NamespaceAndName(NAMESPACE, "Stop")
        val CONTEXT = NamespaceAndName("supportedInterfaces", NAMESPACE)
    }
}
