package nudge

import app.util.ActionLogger
import directive.ActionHandler
import directive.ActionHandler.DirectiveInfo
import app.namespace.NamespaceAndName
import directive.ActionResult
import com.google.gson.annotations.SerializedName

/**
 * Routes Nudge.Append directives to the observer, passing along each directive's dialog request
 * id.
 */
class NudgeHandler(
        val nudgeDirectiveObserver: NudgeDirectiveObserver
) : ActionHandler() {

    companion object {
        val APPEND_KEY = NamespaceAndName("Nudge", "Append")
    }

    // Directives handled here, with their result settings.
    private val directiveMap by lazy {
        val serverPolicy = ActionResult.DEFAULT

        hashMapOf<NamespaceAndName, ActionResult>(
                APPEND_KEY to ActionResult.create()
        )

    }

    override fun getConfiguration(): Map<NamespaceAndName, ActionResult> = directiveMap

    override fun handleDirective(info: DirectiveInfo) {
        val payload = ActionLogger.fromJson(info.directive.payload, NudgePayload::class.java)
        // A missing payload or a null nudgeInfo fails the directive and returns early, so the
        // observer is not called.
        payload?.nudgeInfo ?: run {
            info.result.setFailed("Invalid Payload")
            return
        }
        info.result.setCompleted()
        // The observer is reached only after the directive has been marked completed.
        nudgeDirectiveObserver.onNudge(info.directive.header.dialogRequestId, payload)
    }

    override fun preHandleDirective(info: DirectiveInfo) {
    }

    override fun cancelDirective(info: DirectiveInfo) {
    }

    class NudgePayload {
        /**
         * Nudge to display to the user. Null is invalid.
         */
        @SerializedName("nudgeInfo")
        val nudgeInfo: com.google.gson.JsonObject? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NudgePayload) return false
            return nudgeInfo == other.nudgeInfo
        }

        override fun hashCode(): Int = nudgeInfo!!.hashCode()

        override fun toString(): String = "Payload(nudgeInfo=$nudgeInfo)"
    }
}
