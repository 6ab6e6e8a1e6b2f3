/*
 * Runs one of three deferred actions picked by kind: 0 sends a deeplink through a NuguBtvAgent, 1
 * releases an alert directive's attachment, and any other value releases an alert payload's
 * attachment.
 */
package app.btv.state

import app.attachment.AttachmentManager
import app.logging.Logger
import com.skt.aidev.nugustb.nugusdk.agent.btv.model.BtvRunDeeplinkPayloadInfo
import com.skt.nugu.agent.alert.agent.NuguAlertAgent
import com.skt.nugu.agent.alert.agent.payload.AlertDeliveryPayload
import com.skt.nugu.sdk.core.interfaces.message.DirectiveMessage
import io.reactivex.rxjava3.functions.Action

class RunnableTask(
    private val target: Any,
    private val argument: Any,
    private val kind: Int
) :
    Action {
    override fun run() {
        when (kind) {
            0 -> (target as NuguBtvAgent).sendRunDeeplink(argument as BtvRunDeeplinkPayloadInfo)
            1 -> {
                val agent = target as NuguAlertAgent
                val directive = argument as DirectiveMessage
                Logger.d("NuguAlertAgent", "[saveAttachment] finish", null)
                // Releases by the directive header's message id, after logging that saving
                // finished.
                agent.attachmentManager.release(directive.header.messageId)
            }
            else -> (target as AttachmentManager).release((argument as AlertDeliveryPayload).messageId)
        }
    }
}
