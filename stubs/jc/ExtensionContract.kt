// Stand-in for the assistant SDK's extension agent contract (jc.ExtensionContract; the SDK is not
// served by any registry): the client that the agent hands each Extension.Action directive to.
package jc

object ExtensionContract {
    /** Runs an extension action for the agent. */
    interface ExtensionApi {
        /** The dialog request id to answer with, or null for the directive's own. */
        fun getDialogRequestId(): String?

        /** Runs the action that [data] (the directive's payload data) names; true when it ran. */
        fun executeAction(data: String, playServiceId: String, dialogRequestId: String): Boolean
    }
}
