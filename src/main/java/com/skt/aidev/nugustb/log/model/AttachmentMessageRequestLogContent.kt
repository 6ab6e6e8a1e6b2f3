/*
 * Copies an SDK AttachmentMessageRequest into a plain object holding nine of its properties as log
 * content.
 */
package com.skt.aidev.nugustb.log.model

import com.skt.nugu.sdk.core.interfaces.message.request.AttachmentMessageRequest

// for only logging
class AttachmentMessageRequestLogContent(
    val context: String,
    val namespace: String,
    val name: String,
    val version: String,
    val referrerDialogRequestId: String,
    val seq: Int,
    val isEnd: Boolean,
    val parentMessageId: String,
    val mediaType: String
) {
    companion object {
        /**
         * Reads each property straight from the request with no conversion, so seq and isEnd keep
         * their types and every string appears exactly as the request holds it.
         */
        fun from(message: AttachmentMessageRequest): AttachmentMessageRequestLogContent {
            return AttachmentMessageRequestLogContent(
                context = message.context,
                namespace = message.namespace,
                name = message.name,
                version = message.version,
                referrerDialogRequestId = message.referrerDialogRequestId,
                seq = message.seq,
                isEnd = message.isEnd,
                parentMessageId = message.parentMessageId,
                mediaType = message.mediaType
            )
        }
    }
}
