package agent

import directive.ActionHandler
import speaker.SpeakerManagerObserver

/**
 * The speaker manager's Speaker.SetMute: each speaker of a type is muted or unmuted, the observers
 * are told, and SetMuteSucceeded or SetMuteFailed is sent.
 */
abstract class DefaultTtsAgent {
    /** The speakers by their type's name. */
    abstract val speakers: Map<String, Speaker>

    abstract fun onSpeakersMuted(speakers: Collection<Speaker>, source: SpeakerManagerObserver.Source)

    /** Carries out a directive the agent took (its handling task runs this on the agent's thread). */
    abstract fun executeDirective(info: ActionHandler.DirectiveInfo)

    abstract fun sendMuteEvent(name: String, playServiceId: String, dialogRequestId: String)

    fun interface Speaker {
        /** Whether the speaker took the setting. */
        fun setMute(mute: Boolean): Boolean
    }

    class MutePayload(val playServiceId: String, val mutes: List<Mute>)

    class Mute(val type: String, val mute: Boolean?)
}
