// Stand-in for the assistant SDK's speech agent (app.agent.DefaultTtsAgent; the SDK is not served by any
// registry): speaks what the gateway's TTS.Speak directives carry on the speak player of the client's player
// factory, holding the TTS channel of the client's focus manager while it speaks.
package app.agent

import app.attachment.AttachmentManager
import app.namespace.NamespaceAndName
import app.net.SourceChannelController
import app.net.SourceId
import app.util4.LoggerProxy
import com.skt.nugu.sdk.core.interfaces.message.AttachmentMessage
import com.skt.nugu.sdk.core.interfaces.message.DirectiveMessage
import com.skt.nugu.sdk.core.interfaces.message.MessageObserver
import com.skt.nugu.sdk.core.interfaces.message.MessageSender
import com.skt.nugu.sdk.core.interfaces.message.request.EventMessageRequest
import dialog.ActiveCall
import directive.ActionHandler
import directive.ActionResult
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Handles TTS.Speak and TTS.Stop. A Speak directive's speech comes as its attachments (Opus frames, as
 * the speak player reads them), which the client's attachment store keeps: the speak player plays the
 * directive's stream from the store as it arrives; the listeners hear its text and PLAYING, then
 * FINISHED after the last chunk or STOPPED when stopped, and the gateway gets SpeechStarted, SpeechFinished or
 * SpeechStopped with the directive's token. [requestText] asks for text to be spoken (TTS.SpeechPlay);
 * its callback follows the Speak directive that answers it.
 */
class DefaultTtsAgent(
    private val messageSender: MessageSender,
    private val focusManager: app.channel.ChannelManager? = null,
    private val speakPlayer: SourceChannelController? = null,
    private val attachments: AttachmentManager? = null,
) : ActionHandler(), cd.a_2, MessageObserver, ActiveCall {
    val listeners = CopyOnWriteArraySet<ActiveCall.CallListener>()

    /** The callbacks of requested speech, by dialog request id. */
    private val requested = ConcurrentHashMap<String, ActiveCall.DialogStateCallback>()

    /** The Speak directives being spoken, by message id. */
    private val speaking = ConcurrentHashMap<String, SpeakInfo>()

    /** Speak directives received but not handled yet, by message id: true once their speech has ended. */
    private val arriving = ConcurrentHashMap<String, Boolean>()

    inner class SpeakInfo(val info: DirectiveInfo, val payload: JSONObject) : app.channel.ChannelObserver {
        val dialogRequestId: String get() = info.directive.dialogRequestId
        /** The speech's source on the speak player. */
        var source: SourceId? = null

        /** Losing the TTS channel stops the speech. */
        override fun onFocusChanged(newFocus: app.channel.ChannelMessage) {
            if (newFocus == app.channel.ChannelMessage.NONE) stop(this)
        }
    }

    /** A Speak directive's speech as the release task hands it back. */
    inner class TtsInfo(val speech: SpeakInfo) {
        /** Finishes the directive once the coordinator has let it go. */
        val releaseCallback = ReleaseCallback { speech.info.result.setCompleted() }

        /** Lets go of the speech's stored chunks. */
        fun dispose() {
            attachments?.release(speech.info.directive.messageId)
        }
    }

    fun interface ReleaseCallback {
        fun onReleased()
    }

    /** Lets go of speech whose dialog is over. */
    val coordinator = Coordinator()

    inner class Coordinator {
        /** Drops [info]'s speech from the speech being spoken, then tells [callback]. */
        fun release(info: TtsInfo, callback: ReleaseCallback) {
            speaking.remove(info.speech.info.directive.messageId)
            callback.onReleased()
        }
    }

    override fun addIntegratedTtsPlaybackListener(listener: ActiveCall.CallListener) {
        listeners.add(listener)
    }

    override fun removeIntegratedTtsPlaybackListener(listener: ActiveCall.CallListener) {
        listeners.remove(listener)
    }

    override fun requestText(
        text: String,
        format: ActiveCall.InputType,
        playServiceId: String?,
        callback: ActiveCall.DialogStateCallback?
    ): String {
        val payload = JSONObject().put("text", text).put("format", format.name)
        playServiceId?.let { payload.put("playServiceId", it) }
        val request = EventMessageRequest.Builder("{}", NAMESPACE, "SpeechPlay", VERSION).payload(payload.toString()).build()
        callback?.let { requested[request.dialogRequestId] = it }
        messageSender.newCall(request).enqueue(object : MessageSender.Callback {
            override fun onFailure(request: com.skt.nugu.sdk.core.interfaces.message.MessageRequest, status: com.skt.nugu.sdk.core.interfaces.message.Status) {
                (request as EventMessageRequest).let { requested.remove(it.dialogRequestId)?.onError(it.dialogRequestId) }
            }

            override fun onSuccess(request: com.skt.nugu.sdk.core.interfaces.message.MessageRequest) = Unit

            override fun onResponseStart(request: com.skt.nugu.sdk.core.interfaces.message.MessageRequest) = Unit
        })
        return request.dialogRequestId
    }

    override fun stop(cancelAll: Boolean) {
        speaking.values.toList().forEach { stop(it) }
    }

    override fun getConfiguration(): Map<NamespaceAndName, ActionResult> = mapOf(
        SPEAK to ActionResult(ActionResult.MEDIUM, ActionResult.BLOCKING),
        STOP to ActionResult.DEFAULT
    )

    override fun preHandleDirective(info: DirectiveInfo) = Unit

    override fun handleDirective(info: DirectiveInfo) {
        val payload = try {
            JSONObject(info.directive.payload)
        } catch (e: Exception) {
            info.result.setFailed("invalid payload: ${info.directive.payload}")
            return
        }
        if (info.directive.name == STOP.name) {
            speaking.values.toList().forEach { stop(it) }
            info.result.setCompleted()
            return
        }
        executePlay(SpeakInfo(info, payload))
    }

    /** Starts speaking [speech]: its chunks play as they arrive. */
    fun executePlay(speech: SpeakInfo): Unit = synchronized(speaking) {
        // The reader is opened before the speech's end can let go of the stored chunks.
        if (speakPlayer != null && attachments != null) {
            // On the speak (stream) player isPlaying starts a source.
            speech.source = speakPlayer.createSource(attachments.openReader(speech.info.directive.messageId)).also { speakPlayer.isPlaying(it) }
        }
        speaking[speech.info.directive.messageId] = speech
        focusManager?.openChannel(CHANNEL, speech, NAMESPACE)
        listeners.forEach { it.onText(speech.payload.optString("text"), speech.dialogRequestId) }
        listeners.forEach { it.onStateChanged(ActiveCall.PlaybackState.PLAYING, speech.dialogRequestId) }
        requested[speech.dialogRequestId]?.onStart(speech.dialogRequestId)
        sendEvent("SpeechStarted", speech)
        if (arriving.remove(speech.info.directive.messageId) == true) finish(speech)
    }

    override fun cancelDirective(info: DirectiveInfo) {
        arriving.remove(info.directive.messageId)
        speaking[info.directive.messageId]?.let { stop(it) }
    }

    private fun stop(speech: SpeakInfo) {
        if (speaking.remove(speech.info.directive.messageId) == null) return
        focusManager?.acquireAsync(CHANNEL, speech)
        // On the speak (stream) player isPaused stops a source.
        speech.source?.let { speakPlayer?.isPaused(it) }
        attachments?.release(speech.info.directive.messageId)
        listeners.forEach { it.onStateChanged(ActiveCall.PlaybackState.STOPPED, speech.dialogRequestId) }
        requested.remove(speech.dialogRequestId)?.onStop(speech.dialogRequestId)
        sendEvent("SpeechStopped", speech)
        speech.info.result.setCompleted()
    }

    override fun receiveDirectives(directives: List<DirectiveMessage>) {
        directives.filter { it.header.namespace == NAMESPACE && it.header.name == SPEAK.name }
            .forEach { arriving[it.header.messageId] = false }
    }

    /** The last chunk of a Speak directive's speech (the store took it before) finishes it, or its handling if it came first. */
    override fun receiveAttachment(attachment: AttachmentMessage) {
        if (!attachment.isEnd) return
        synchronized(speaking) {
            arriving.computeIfPresent(attachment.parentMessageId) { _, _ -> true }
            speaking[attachment.parentMessageId]?.let { finish(it) }
        }
    }

    private fun finish(speech: SpeakInfo) {
        speaking.remove(speech.info.directive.messageId)
        focusManager?.acquireAsync(CHANNEL, speech)
        // The speech's reader holds the stream to its end; the store lets go of it.
        attachments?.release(speech.info.directive.messageId)
        listeners.forEach { it.onStateChanged(ActiveCall.PlaybackState.FINISHED, speech.dialogRequestId) }
        requested.remove(speech.dialogRequestId)?.onFinish(speech.dialogRequestId)
        sendEvent("SpeechFinished", speech)
        speech.info.result.setCompleted()
    }

    private fun sendEvent(name: String, speech: SpeakInfo) {
        val payload = JSONObject()
            .put("token", speech.payload.optString("token"))
            .put("playServiceId", speech.payload.optString("playServiceId"))
        val request = EventMessageRequest.Builder("{}", NAMESPACE, name, VERSION)
            .payload(payload.toString())
            .referrerDialogRequestId(speech.dialogRequestId)
            .build()
        LoggerProxy.delegate?.debug(TAG, "[sendEvent] $name ${speech.dialogRequestId}", null)
        messageSender.newCall(request).enqueue(null)
    }

    companion object {
        private const val TAG = "DefaultTtsAgent"
        const val NAMESPACE = "TTS"
        const val VERSION = "1.0"
        private const val CHANNEL = "TTS"

        @JvmField
        val SPEAK = NamespaceAndName(NAMESPACE, "Speak")

        @JvmField
        val STOP = NamespaceAndName(NAMESPACE, "Stop")
    }
}
