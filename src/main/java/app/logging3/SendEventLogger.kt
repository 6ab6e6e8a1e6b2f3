/*
 * Logs send-side and receive-side milestones as directive events, or as debug text, depending on
 * kind. Kind 0 takes a pair whose first element is the outgoing request: an event is logged as
 * EVENT_SENT, and an attachment only when isEnd is set. Kind 1 logs an incoming attachment message
 * as DIRECTIVE_ATTACHMENT_FIRST. Any other kind joins a received list into one comma-separated
 * debug line.
 */
package app.logging3

import app.functional.ThrowingConsumer
import app.util.DeviceUtils
import com.skt.nugu.noghelper.model.DirectiveEventTag
import com.skt.nugu.sdk.core.interfaces.message.AttachmentMessage
import com.skt.nugu.sdk.core.interfaces.message.MessageRequest
import com.skt.nugu.sdk.core.interfaces.message.request.AttachmentMessageRequest
import com.skt.nugu.sdk.core.interfaces.message.request.EventMessageRequest

class SendEventLogger(private val owner: NogEventMonitor, private val kind: Int) : ThrowingConsumer<Any?> {
    override fun accept(o: Any?) {
        when (kind) {
            0 -> {
                // Only the pair's first element is read; the second is ignored here.
                val request = (o as Pair<*, *>).first as MessageRequest

                when (request) {
                    is EventMessageRequest -> {
                        owner.nogHelper.logDirectiveEvent(
                            eventTag = DirectiveEventTag.EVENT_SENT,
                            timestamp = DeviceUtils.currentTimestamp(),
                            dialogRequestId = request.dialogRequestId,
                            messageId = request.messageId
                        )
                    }
                    is AttachmentMessageRequest -> {
                        // Requests with isEnd false produce no log, so only the one flagged as the
                        // end is recorded.
                        if (request.isEnd) {
                            owner.nogHelper.logDirectiveEvent(
                                eventTag = DirectiveEventTag.EVENT_ATTACHMENT_LAST,
                                timestamp = DeviceUtils.currentTimestamp(),
                                dialogRequestId = request.dialogRequestId,
                                messageId = request.messageId
                            )
                        }
                    }
                    else -> { /* ignored */ }
                }
            }
            1 -> {
                val message = o as AttachmentMessage

                owner.nogHelper.logDirectiveEvent(
                    eventTag = DirectiveEventTag.DIRECTIVE_ATTACHMENT_FIRST,
                    timestamp = DeviceUtils.currentTimestamp(),
                    dialogRequestId = message.header.dialogRequestId,
                    messageId = message.header.messageId
                )
            }
            else -> {
                // joinToString uses each element's toString, so the line shows whatever those
                // objects print.
                owner.nogHelper.logDebug(
                    "DirectivesReceived",
                    (o as List<*>).joinToString(", "))
            }
        }
    }
}
