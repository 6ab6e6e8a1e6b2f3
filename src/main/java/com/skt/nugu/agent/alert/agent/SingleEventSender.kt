/*
 * Connects a context request to a Single. When setToken supplies context, it builds an event
 * message from the request's namespace, name and payload and enqueues it on the agent's message
 * sender. The emitter then succeeds with the request or fails with an error. A context error
 * reported through reportError fails the emitter without sending anything.
 */
package com.skt.nugu.agent.alert.agent

import app.logging.Logger
import io.reactivex.rxjava3.core.SingleEmitter
import app.state.StateListener
import com.skt.nugu.sdk.core.interfaces.message.MessageRequest
import com.skt.nugu.sdk.core.interfaces.message.MessageSender
import com.skt.nugu.sdk.core.interfaces.message.Status
import com.skt.nugu.sdk.core.interfaces.message.request.EventMessageRequest

class SingleEventSender(
    val info: NuguAlertAgent.SendEventRequest,
    val agent: NuguAlertAgent,
    val emitter: SingleEmitter<NuguAlertAgent.SendEventRequest>
) : StateListener {
    /**
     * The event is not sent here; the error goes to the emitter unless emitter.isDisposed is already
     * true.
     */
    override fun reportError(error: StateListener.StateError, jsonContext: String) {
        Logger.INSTANCE.warn("NuguAlertAgent", "[sendEventSingle] onContextFailure ${info.name}", null)
        if (!emitter.isDisposed) {
            emitter.onError(RuntimeException("[onContextFailure] $error"))
        }
    }

    override fun setToken(jsonContext: String) {
        // Every event built here passes the same fixed "1.4" as the fourth builder argument,
        // whatever the request holds.
        val builder = EventMessageRequest.Builder(
            jsonContext,
            info.namespace,
            info.name,
            "1.4"
        ).payload(info.payload)

        // The referrer dialog request id is set only when the request has one; otherwise the
        // builder keeps its own default.
        info.referrerDialogRequestId?.also {
            builder.referrerDialogRequestId(it)
        }

        // onFailure and onSuccess both skip the emitter when emitter.isDisposed is true.
        agent.messageSender.newCall(builder.build()).enqueue(object : MessageSender.Callback {
            override fun onFailure(request: MessageRequest, status: Status) {
                Logger.INSTANCE.warn("NuguAlertAgent", "[sendEventSingle] onFailure ${info.name}", null)
                if (!emitter.isDisposed) {
                    // A failure status without a cause still fails the Single, with a generic
                    // RuntimeException.
                    emitter.onError(status.cause ?: RuntimeException("Unknown"))
                }
            }

            override fun onSuccess(request: MessageRequest) {
                Logger.INSTANCE.debug("NuguAlertAgent", "[sendEventSingle] onSuccess ${info.name}", null)
                if (!emitter.isDisposed) {
                    emitter.onSuccess(info)
                }
            }

            // Response start is ignored, so the Single settles only in onSuccess or onFailure.
            override fun onResponseStart(request: MessageRequest) {
            }

        })
    }

}
