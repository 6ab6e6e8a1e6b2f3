/*
 * Handles Display.Update directives by parsing the payload and checking its token. It then passes
 * the header, token and raw payload to the Controller, whose callback completes or fails the
 * directive result. Only this directive is registered, with a medium blocking policy, and the
 * pre-handle and cancel hooks do nothing.
 */
package display.update

import directive.ActionHandler
import directive.ActionHandler.DirectiveInfo
import app.namespace.NamespaceAndName
import directive.ActionResult
import app.util.ActionLogger
import com.skt.nugu.sdk.core.interfaces.message.Header
import display.payload.DisplayUpdatePayload
import java.util.HashMap

class DisplayUpdateHandler(private val controller: Controller) : ActionHandler() {
    companion object {
        val DISPLAY_UPDATE_NAME = NamespaceAndName("Display", "Update")
    }

    interface Controller {
        fun handleUpdate(header: Header, token: String, payload: String, callback: Callback)
        interface Callback {
            fun onSuccess()
            fun onFailure(description: String)
        }
    }

    /**
     * Built once per instance; getConfiguration returns this same map on every call.
     */
    private val blockingPolicies: Map<NamespaceAndName, ActionResult> =
        HashMap<NamespaceAndName, ActionResult>().apply {
            put(
                DISPLAY_UPDATE_NAME,
                ActionResult.create(ActionResult.MEDIUM, ActionResult.BLOCKING)
            )
        }

    override fun getConfiguration(
    ): Map<NamespaceAndName, ActionResult> {
        return blockingPolicies
    }

    override fun handleDirective(info: DirectiveInfo) {
        // A null parse result or a missing token both fail the directive, with the payload text in
        // the message.
        val payload = ActionLogger.fromJson(info.directive.payload, DisplayUpdatePayload::class.java) as DisplayUpdatePayload?
        val token = payload?.token

        if (token == null) {
            reportError(info, "[handleDirective] invalid payload: $payload")
            return
        }

        // A token made only of whitespace fails here instead of reaching the controller.
        if(token.isBlank()) {
            info.result.setFailed(
                "[handleDirective] token empty"
            )
            return
        }

        // The directive result stays unset until the controller calls one of the callback methods.
        controller.handleUpdate(info.directive.header, token, info.directive.payload, object : Controller.Callback {
            override fun onSuccess() {
                info.result.setCompleted()
            }
            override fun onFailure(description: String) {
                info.result.setFailed(description)
            }
        })
    }

    fun reportError(info: DirectiveInfo, message: String) {
        info.result.setFailed(message)
    }

    override fun preHandleDirective(info: DirectiveInfo) {
    }

    override fun cancelDirective(info: DirectiveInfo) {
    }
}
