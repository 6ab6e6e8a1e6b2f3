// Stand-in for the assistant SDK's audio player agent as its play-directive tasks name it
// (directive.AudioPlayerAgent; the SDK is not served by any registry): agent.AudioPlayerAgent is the agent.
package directive

import com.skt.nugu.sdk.core.interfaces.message.Directive

/** The audio player agent as its play-directive tasks see it: the Play directives it holds and lets go of. */
interface AudioPlayerAgent {
    /**
     * Lets go of [info]: it leaves the play queue and its directive is destroyed; when it is the one
     * playing, it is no longer current, and with [stopPlayback] its playback is stopped too.
     */
    fun clearPlayDirective(info: PlayDirectiveInfo, stopPlayback: Boolean)

    /** One AudioPlayer.Play directive in the agent's hands. */
    interface PlayDirectiveInfo {
        val directive: Directive
    }

    /** A Play directive waiting for its turn; [pending] is emptied once the wait ends. */
    class PendingTask {
        @Volatile
        var pending: PlayDirectiveInfo? = null
    }
}
