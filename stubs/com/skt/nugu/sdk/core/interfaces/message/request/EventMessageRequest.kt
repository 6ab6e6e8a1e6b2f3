// Stand-in for the assistant SDK's com.skt.nugu.sdk.core.interfaces.message.request.EventMessageRequest (not
// served by any registry): an event with its context, built by [Builder].
package com.skt.nugu.sdk.core.interfaces.message.request

import com.skt.nugu.sdk.core.interfaces.message.MessageRequest
import java.util.UUID

/**
 * One event: the context JSON, its namespace, name and version, its payload JSON and the dialog
 * request it answers ([referrerDialogRequestId]). Each event gets its own message and dialog ids.
 */
data class EventMessageRequest(
    val messageId: String,
    val dialogRequestId: String,
    val context: String,
    val namespace: String,
    val name: String,
    val version: String,
    val payload: String,
    val referrerDialogRequestId: String
) : MessageRequest {
    class Builder(
        private val context: String,
        private val namespace: String,
        private val name: String,
        private val version: String
    ) {
        private var messageId: String = UUID.randomUUID().toString()
        private var dialogRequestId: String = UUID.randomUUID().toString()
        private var payload: String = "{}"
        private var referrerDialogRequestId: String = ""

        fun messageId(messageId: String) = apply { this.messageId = messageId }
        fun dialogRequestId(dialogRequestId: String) = apply { this.dialogRequestId = dialogRequestId }
        fun payload(payload: String) = apply { this.payload = payload }
        fun referrerDialogRequestId(referrerDialogRequestId: String) =
            apply { this.referrerDialogRequestId = referrerDialogRequestId }

        fun build() = EventMessageRequest(
            messageId, dialogRequestId, context, namespace, name, version, payload, referrerDialogRequestId
        )
    }
}
