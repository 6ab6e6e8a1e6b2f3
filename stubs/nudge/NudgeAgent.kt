// Stand-in for the assistant SDK's nudge agent (nudge.NudgeAgent; the SDK is not served by any registry):
// keeps the nudge that a Nudge.Append directive gives a dialog and reports it in the context.
package nudge

import app.namespace.NamespaceAndName
import app.state.ContextMode
import app.state.ContextPolicy
import app.state.ContextSource
import app.state.Label
import app.state.StateProvider
import com.google.gson.JsonObject
import com.skt.nugu.sdk.core.interfaces.message.Directive
import org.json.JSONObject

/**
 * Hears each delivery of directives ([t]) to learn what the last answer holds, takes the nudge of
 * that dialog from [NudgeHandler] ([onNudge]) and reports it as the context `supportedInterfaces.Nudge`
 * while the answer is being spoken, shown or waits for speech.
 */
class NudgeAgent : NudgeDirectiveObserver, ContextSource, ie.c.a_2 {
    /** The last answer: its nudge, if one came, and what else it carried. */
    data class NudgeData(
        val nudgeInfo: JsonObject?,
        val dialogRequestId: String,
        val expectSpeechExist: Boolean,
        val speakExist: Boolean,
        val displayExist: Boolean,
    )

    @Volatile
    var nudgeData: NudgeData? = null

    private val namespaceAndName = NamespaceAndName("supportedInterfaces", "Nudge")

    override fun t(directives: List<Directive>) {
        val directive = directives.firstOrNull() ?: return
        nudgeData = NudgeData(
            null,
            directive.dialogRequestId,
            directives.any { it.namespace == "ASR" && it.name == "ExpectSpeech" },
            directives.any { it.namespace == SPEAK.namespace && it.name == SPEAK.name },
            directives.any { it.namespace == "Display" },
        )
    }

    override fun onNudge(dialogRequestId: String, payload: NudgeHandler.NudgePayload) {
        // A nudge for a dialog other than the last answered one is stale.
        nudgeData?.takeIf { it.dialogRequestId == dialogRequestId }?.let {
            nudgeData = it.copy(nudgeInfo = payload.nudgeInfo)
        }
    }

    override fun getContext(): NamespaceAndName = namespaceAndName

    override fun applyState(
        stateProvider: StateProvider,
        namespaceAndName: NamespaceAndName,
        mode: ContextMode,
        stateRequestToken: Int,
    ) {
        val state = JSONObject().put("version", VERSION)
        nudgeData?.takeIf { it.expectSpeechExist || it.speakExist || it.displayExist }?.nudgeInfo?.let {
            state.put("nudgeInfo", JSONObject(it.toString()))
        }
        val value = state.toString()
        stateProvider.requestState(namespaceAndName, Label { value }, ContextPolicy.ALWAYS, mode, stateRequestToken)
    }

    companion object {
        const val VERSION = "1.0"
        private val SPEAK = NamespaceAndName("TTS", "Speak")
    }
}
