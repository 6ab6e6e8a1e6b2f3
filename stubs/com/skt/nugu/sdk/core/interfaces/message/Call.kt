// Stand-in for the assistant SDK's com.skt.nugu.sdk.core.interfaces.message.Call (not served by any
// registry): one message on its way out, made by MessageSender.newCall.
package com.skt.nugu.sdk.core.interfaces.message

/**
 * A prepared send of [request]: [enqueue] sends it in the background and reports to the callback,
 * [execute] sends it and waits; the transport ends it with [onComplete].
 */
interface Call {
    fun request(): MessageRequest

    /** Sends in the background; false when the call was already sent or cancelled. */
    fun enqueue(callback: MessageSender.Callback?): Boolean

    /** Sends and blocks until the outcome is known. */
    fun execute(): Status

    fun cancel()

    fun isCanceled(): Boolean

    /** The transport's answer for this call: success or failure goes to the enqueued callback. */
    fun onComplete(status: Status)

    /** The gateway started answering this call. */
    fun onResponseStart()
}
