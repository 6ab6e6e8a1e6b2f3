// Stand-in for the assistant SDK's extension contract (app.contract.ExtensionContract; the SDK is not served
// by any registry), under the name the client builder's callers use; jc.ExtensionContract's client is one.
package app.contract

object ExtensionContract {
    /** Runs an extension action for the agent. */
    interface ExtensionApi {
        /** The dialog request id to answer with, or null for the directive's own. */
        fun getDialogRequestId(): String?

        /** Runs the action that [data] (the directive's payload data) names; true when it ran. */
        fun executeAction(data: String, playServiceId: String, dialogRequestId: String): Boolean
    }
}
