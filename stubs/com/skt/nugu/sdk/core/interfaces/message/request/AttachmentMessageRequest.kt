// Stand-in for the assistant SDK's com.skt.nugu.sdk.core.interfaces.message.request.AttachmentMessageRequest
// (not served by any registry): one chunk of binary data (recorded speech) sent after its event.
package com.skt.nugu.sdk.core.interfaces.message.request

import com.skt.nugu.sdk.core.interfaces.message.MessageRequest

/**
 * One attachment chunk: [seq] orders the chunks, [isEnd] marks the last, [parentMessageId] names the
 * event it belongs to, [mediaType] says how [byteArray] is encoded.
 */
class AttachmentMessageRequest(
    val messageId: String,
    val dialogRequestId: String,
    val context: String,
    val namespace: String,
    val name: String,
    val version: String,
    val referrerDialogRequestId: String,
    val seq: Int,
    val isEnd: Boolean,
    val parentMessageId: String,
    val mediaType: String,
    val byteArray: ByteArray?
) : MessageRequest {
    override fun toString(): String =
        "AttachmentMessageRequest(messageId=$messageId, dialogRequestId=$dialogRequestId, namespace=$namespace, " +
            "name=$name, seq=$seq, isEnd=$isEnd, parentMessageId=$parentMessageId, mediaType=$mediaType, " +
            "size=${byteArray?.size ?: 0})"
}
