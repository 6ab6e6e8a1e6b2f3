// Stand-in for the assistant SDK's speaker agent (the SDK is not served by any registry): Speaker.SetVolume
// and Speaker.SetMute directives go to the speakers the client's builder makes, and their outcome goes
// out as SetVolumeSucceeded/Failed and SetMuteSucceeded/Failed events.
package app.speaker

import app.namespace.NamespaceAndName
import com.skt.nugu.sdk.core.interfaces.message.MessageSender
import com.skt.nugu.sdk.core.interfaces.message.request.EventMessageRequest
import directive.ActionHandler
import directive.ActionResult
import org.json.JSONObject

/**
 * Applies volume and mute directives to the speaker of each named type (`NUGU`, `CALL`, ...) that
 * [speakerProvider] makes; a payload naming a speaker this device lacks fails the directive.
 */
class SpeakerAgent(
    private val messageSender: MessageSender,
    private val speakerProvider: SpeakerProvider
) : ActionHandler() {
    private val speakers = HashMap<Speaker.SpeakerType, Speaker?>()

    private fun speaker(name: String): Speaker? {
        val type = Speaker.SpeakerType.values().firstOrNull { it.name == name } ?: return null
        return synchronized(speakers) { speakers.getOrPut(type) { speakerProvider.create(type) } }
    }

    override fun getConfiguration(): Map<NamespaceAndName, ActionResult> =
        mapOf(SET_VOLUME to ActionResult.DEFAULT, SET_MUTE to ActionResult.DEFAULT)

    override fun preHandleDirective(info: DirectiveInfo) = Unit

    override fun handleDirective(info: DirectiveInfo) {
        val payload = runCatching { JSONObject(info.directive.payload) }.getOrNull()
        val volumes = payload?.optJSONArray("volumes")
        val isVolume = info.directive.name == SET_VOLUME.name
        var applied = volumes != null && volumes.length() > 0
        if (volumes != null) {
            val rate = if (payload.optString("rate") == "SLOW") Speaker.Rate.SLOW else Speaker.Rate.FAST
            for (i in 0 until volumes.length()) {
                val entry = volumes.optJSONObject(i) ?: continue
                val speaker = speaker(entry.optString("name"))
                applied = applied && speaker != null && if (isVolume) {
                    entry.has("volume") && speaker.setVolume(entry.optInt("volume"), rate)
                } else {
                    entry.has("mute") && speaker.setSpeakerOn(entry.optBoolean("mute"))
                }
            }
        }
        val name = (if (isVolume) "SetVolume" else "SetMute") + if (applied) "Succeeded" else "Failed"
        val event = JSONObject().put("playServiceId", payload?.optString("playServiceId").orEmpty())
        messageSender.newCall(
            EventMessageRequest.Builder("{}", NAMESPACE, name, VERSION)
                .referrerDialogRequestId(info.directive.dialogRequestId)
                .payload(event.toString()).build()
        ).enqueue(null)
        if (applied) info.result.setCompleted() else info.result.setFailed("[handleDirective] not applied: ${info.directive.payload}")
    }

    override fun cancelDirective(info: DirectiveInfo) = Unit

    companion object {
        const val NAMESPACE = "Speaker"
        const val VERSION = "1.0"
        val SET_VOLUME = NamespaceAndName(NAMESPACE, "SetVolume")
        val SET_MUTE = NamespaceAndName(NAMESPACE, "SetMute")
    }
}
