package callback

import com.skt.nugu.sdk.core.interfaces.message.MessageRequest
import com.skt.nugu.sdk.core.interfaces.message.MessageSender
import com.skt.nugu.sdk.core.interfaces.message.Status
import timber.log.Timber

/**
 * Logs the outcome of an event sent with no one waiting for it: a warning on failure, a debug line
 * on success.
 */
class MessageSendCallback : MessageSender.Callback {
    override fun onFailure(request: MessageRequest, status: Status) {
        Timber.w(status.cause, "[sendMessage] onFailure, request = $request, status = $status")
    }

    override fun onSuccess(request: MessageRequest) {
        Timber.d("[sendMessage] onSuccess, request = $request")
    }

    override fun onResponseStart(request: MessageRequest) {
        Timber.d("[sendMessage] onResponseStart, request = $request")
    }
}
