// Stand-in for the assistant SDK's com.skt.nugu.sdk.core.interfaces.message.MessageSender (not served by
// any registry): the way every agent sends its events to the gateway.
package com.skt.nugu.sdk.core.interfaces.message

/**
 * Sends messages to the gateway. [newCall] wraps a request in a [Call]; the listeners hear of every
 * message before and after it goes out.
 */
interface MessageSender {
    fun newCall(request: MessageRequest): Call

    fun addOnSendMessageListener(listener: OnSendMessageListener)

    fun removeOnSendMessageListener(listener: OnSendMessageListener)

    /** Outcome of one call. */
    interface Callback {
        fun onFailure(request: MessageRequest, status: Status)

        fun onSuccess(request: MessageRequest)

        fun onResponseStart(request: MessageRequest)
    }

    /** Hears every message the sender handles. */
    interface OnSendMessageListener {
        fun onPreSendMessage(request: MessageRequest)

        fun onPostSendMessage(messageRequest: MessageRequest, status: Status)
    }
}
