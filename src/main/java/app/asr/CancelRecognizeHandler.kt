/*
 * Handles the ASR CancelRecognize directive. It registers only that key, reads the payload's cause
 * and asks the agent to stop recognition with it. The directive completes on success or fails when
 * the payload cannot be read. The pre-handle and cancel steps do nothing.
 */
package app.asr

import directive.ActionHandler
import app.namespace.NamespaceAndName
import directive.ActionResult
import app.util.ActionLogger
import java.util.HashMap
import com.google.gson.annotations.SerializedName

class CancelRecognizeHandler(private val agent: AsrAgent) : ActionHandler() {
    /**
     * getConfiguration returns this map, and its single entry means only ASR.CancelRecognize is
     * routed here.
     */
    private val handlers = HashMap<NamespaceAndName, ActionResult>().apply {
        put(CANCEL_RECOGNIZE_KEY, ActionResult.factory.create())
    }

    companion object {
        private val CANCEL_RECOGNIZE_KEY = NamespaceAndName("ASR", "CancelRecognize")
    }

    override fun getConfiguration(): Map<NamespaceAndName, ActionResult> {
        return handlers
    }

    override fun preHandleDirective(info: DirectiveInfo) {}

    override fun handleDirective(info: DirectiveInfo) {
        val payload = ActionLogger.fromJson(info.directive.payload, CancelPayload::class.java)
        // A payload that parses to null fails the directive without calling the agent. A parsed
        // payload with no cause still reaches stopRecognition with null.
        if (payload == null) {
            info.result.setFailed("invalid payload")
            return
        }
        agent.stopRecognition(true, payload.cause)
        // Completion is set only after stopRecognition returns.
        info.result.setCompleted()
    }

    override fun cancelDirective(info: DirectiveInfo) {}

    /**
     * This is the Gson target for the payload. Its private setter means cause is filled only by
     * reflection, and equality covers cause alone.
     */
    internal class CancelPayload {
        @SerializedName("cause")
        var cause: AsrAgent.AsrStopReason? = null
            get() = field
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CancelPayload) return false

            return cause == other.cause
        }

        override fun hashCode(): Int {
            return cause?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Payload(cause=$cause)"
        }
    }
}
