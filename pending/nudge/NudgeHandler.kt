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
        // A missing payload or a null nudgeInfo is logged as an error and returns early, so the
        // directive is never marked handled and the observer is not called.
        payload?.nudgeInfo ?: run {
            info.logger.logError("Invalid Payload")
            return
        }
        info.logger.handled()
        // The observer is reached only after handled() has been logged.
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
        @w5.b_2("nudgeInfo")
        val nudgeInfo: v5.s_2? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NudgePayload) return false
            return nudgeInfo == other.nudgeInfo
        }

        override fun hashCode(): Int = nudgeInfo!!.hashCode()

        override fun toString(): String = "Payload(nudgeInfo=$nudgeInfo)"
    }
}
