// Stand-in for the assistant SDK's sound agent (the SDK is not served by any registry): the client's
// "Sound" agent, which plays the beep a Sound.Beep directive names on the Sound channel.
package app.playback

import app.channel.ChannelManager
import app.namespace.NamespaceAndName
import app.net.UriChannelController
import com.google.android.exoplayer2.source.c
import com.skt.nugu.sdk.core.interfaces.message.MessageSender
import com.skt.nugu.sdk.core.interfaces.message.request.EventMessageRequest
import directive.ActionHandler
import directive.ActionResult
import org.json.JSONObject

/**
 * Sound.Beep: the directive opens the Sound channel (the app's task, kind 2 of [c]); in the foreground
 * the sound that [sounds] resolves for its beepName is handed to [player] (which tells no events), BeepSucceeded
 * goes out (BeepFailed when there is no such sound) and the channel is given back.
 */
class DefaultSoundAgent(
    private val messageSender: MessageSender,
    override val channelManager: ChannelManager,
    private val sounds: UriResolver?,
    private val player: UriChannelController?,
) : VoiceSession() {
    override val channel = "Sound"

    val directiveHandler = object : ActionHandler() {
        override fun getConfiguration(): Map<NamespaceAndName, ActionResult> = mapOf(BEEP to ActionResult(ActionResult.MEDIUM, ActionResult.BLOCKING))

        override fun preHandleDirective(info: DirectiveInfo) = Unit

        override fun handleDirective(info: DirectiveInfo) {
            val beepName = runCatching { JSONObject(info.directive.payload) }.getOrNull()?.optString("beepName") ?: ""
            val session = object : SoundDirectiveHandler.ResponseSession {
                override fun referenceId() = beepName
            }
            c(session, info, this@DefaultSoundAgent, 2).run()
        }

        override fun cancelDirective(info: DirectiveInfo) = Unit
    }

    override fun onForeground(request: SoundRequestCallback) {
        val uri = runCatching { sounds?.resolve(UriResolver.ResolveError.valueOf(request.referenceId)) }.getOrNull()
        val source = uri?.let { player?.createSourceFromUri(it, null) }
        val played = source != null && !source.isNone() && player?.isPaused(source) == true
        sendEvent(if (played) "BeepSucceeded" else "BeepFailed", request)
        channelManager.acquireAsync(channel, request)
        if (played) request.info.result().setCompleted() else request.info.result().setFailed("no sound for ${request.referenceId}")
    }

    override fun onFocusLost(request: SoundRequestCallback) = Unit

    private fun DirectiveHandlerInfo.result(): ActionHandler.Result = (this as ActionHandler.DirectiveInfo).result

    private fun sendEvent(name: String, request: SoundRequestCallback) {
        val payload = JSONObject().put("playServiceId", runCatching { JSONObject(request.info.directive.payload).optString("playServiceId") }.getOrDefault(""))
            .put("beepName", request.referenceId)
        val event = EventMessageRequest.Builder("{}", NAMESPACE, name, VERSION).payload(payload.toString())
            .referrerDialogRequestId(request.dialogRequestId).build()
        messageSender.newCall(event).enqueue(null)
    }

    companion object {
        const val NAMESPACE = "Sound"
        const val VERSION = "1.0"

        @JvmField
        val BEEP = NamespaceAndName(NAMESPACE, "Beep")
    }
}

private typealias DirectiveHandlerInfo = nb.DirectiveHandler.DirectiveInfo
