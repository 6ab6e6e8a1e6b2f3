// Stand-in for the assistant SDK's extension agent (the SDK is not served by any registry): hands each
// Extension.Action directive to the client that the app gives the builder.
package jc

import app.contract.ExtensionContract
import app.namespace.NamespaceAndName
import directive.ActionHandler
import directive.ActionResult
import org.json.JSONObject

/**
 * Runs the payload's `data` (with its `playServiceId`) through [client]; the directive fails without
 * a client, without data, or when the client reports that the action did not run.
 */
class ExtensionAgent(private val client: ExtensionContract.ExtensionApi?) : ActionHandler() {
    override fun getConfiguration(): Map<NamespaceAndName, ActionResult> = mapOf(ACTION to ActionResult.DEFAULT)

    override fun preHandleDirective(info: DirectiveInfo) = Unit

    override fun handleDirective(info: DirectiveInfo) {
        val payload = runCatching { JSONObject(info.directive.payload) }.getOrNull()
        val data = payload?.optJSONObject("data")
        val ran = client != null && data != null && client.executeAction(
            data.toString(), payload.optString("playServiceId"),
            client.getDialogRequestId() ?: info.directive.dialogRequestId
        )
        if (ran) info.result.setCompleted() else info.result.setFailed("[handleDirective] action not run: ${info.directive.payload}")
    }

    override fun cancelDirective(info: DirectiveInfo) = Unit

    companion object {
        val ACTION = NamespaceAndName("Extension", "Action")
    }
}
