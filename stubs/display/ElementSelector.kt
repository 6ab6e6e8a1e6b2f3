// Stand-in for the assistant SDK's display agent as a screen selects an element of a shown template
// (its setElementSelected; the SDK is not served by any registry): the Display.ElementSelected
// event goes out through the client's message sender, and the screen hears how its dialog ended.
package display

import com.skt.nugu.sdk.core.interfaces.message.MessageRequest
import com.skt.nugu.sdk.core.interfaces.message.MessageSender
import com.skt.nugu.sdk.core.interfaces.message.Status
import com.skt.nugu.sdk.core.interfaces.message.request.EventMessageRequest
import display.update.DisplayAgent
import org.json.JSONObject

/**
 * Sends the selection of an element of a shown template; the dialog it opens counts as closed once
 * the gateway has answered the event, and as failed when the event could not be sent.
 */
class ElementSelector(
    private val messageSender: MessageSender,
    private val displayAgent: DisplayAgent?
) {
    /** Selects the element [tokenId] (with its [postback]) of [templateId]; returns the event's dialog request id. */
    fun selectElement(
        templateId: String,
        tokenId: String,
        postback: String?,
        callback: DisplayInterface.ElementSelectedCallback?
    ): String {
        val payload = JSONObject().put("token", tokenId)
        displayAgent?.playServiceIdOf(templateId)?.let { payload.put("playServiceId", it) }
        // A postback that is a JSON object goes as one, any other as its text.
        postback?.let { payload.put("postback", runCatching { JSONObject(it) }.getOrDefault(it)) }
        val request = EventMessageRequest.Builder("{}", NAMESPACE, NAME_ELEMENT_SELECTED, VERSION)
            .payload(payload.toString())
            .build()
        val dialogRequestId = request.dialogRequestId
        messageSender.newCall(request).enqueue(object : MessageSender.Callback {
            override fun onFailure(request: MessageRequest, status: Status) {
                callback?.onDialogError(dialogRequestId, DisplayInterface.ErrorType.REQUEST_FAIL)
            }

            override fun onSuccess(request: MessageRequest) {
                callback?.onDialogClosed(dialogRequestId)
            }

            override fun onResponseStart(request: MessageRequest) = Unit
        })
        return dialogRequestId
    }

    companion object {
        const val NAMESPACE = "Display"
        const val NAME_ELEMENT_SELECTED = "ElementSelected"
        const val VERSION = "1.0"
    }
}
