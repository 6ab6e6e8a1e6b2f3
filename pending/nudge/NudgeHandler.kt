package nudge

import directive.ActionHandler
import namespace.NamespaceAndName
import result.ActionResult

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

    override fun directiveHandlers(): Map<NamespaceAndName, ActionResult> = directiveMap

    override fun handlePayload(info: DirectiveInfo) {
        val payload = info.payload<NudgePayload>()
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

    override fun onAttached(info: DirectiveInfo) {
    }

    override fun onDetached(info: DirectiveInfo) {
    }

    class NudgePayload {
        /**
         * Nudge to display to the user. Null is invalid.
         */
        @com.google.gson.annotations.SerializedName("nudgeInfo")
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
