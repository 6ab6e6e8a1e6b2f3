/*
 * Builds log content from an SDK EventMessageRequest, keeping its context, namespace, name,
 * version, payload and referrer dialog request id.
 */
package com.skt.aidev.nugustb.log.model

import com.skt.nugu.sdk.core.interfaces.message.request.EventMessageRequest

// for only logging
class EventMessageRequestLogContent(
    val context: String,
    val namespace: String,
    val name: String,
    val version: String,
    val payload: String,
    val referrerDialogRequestId: String
) {
    companion object {
        /**
         * Copies the six properties one for one, with the payload string kept unchanged.
         */
        fun from(message: EventMessageRequest): EventMessageRequestLogContent {
            return EventMessageRequestLogContent(
                context = message.context,
                namespace = message.namespace,
                name = message.name,
                version = message.version,
                payload = message.payload,
                referrerDialogRequestId = message.referrerDialogRequestId
            )
        }
    }
}
