package app.audioplayer

import directive.ActionHandler

/**
 * The assistant SDK's audio player agent under the name its play-directive steps read its types by;
 * agent.AudioPlayerAgent is the agent.
 */
interface AudioPlayerAgent {
    companion object {
        /** The version of the AudioPlayer interface the agent's events carry. */
        const val VERSION = "1.0"
    }

    /** A Play directive in the agent's hands; [isPending] while its playback has not begun. */
    interface PlayDirectiveInfo : ActionHandler.DirectiveInfo {
        val isPending: Boolean
    }

    /**
     * Orders the Play directives: the one whose pre-execution must finish first
     * ([waitFinishPreExecuteInfo]), the one waiting to play ([waitPlayExecuteInfo]) and the ones not
     * yet executed, by message id ([pendingInfos]).
     */
    interface PlayDirectiveController {
        var waitFinishPreExecuteInfo: PlayDirectiveInfo?
        var waitPlayExecuteInfo: PlayDirectiveInfo?
        val pendingInfos: MutableMap<String, PlayDirectiveInfo>

        /** Whether [info] is to be played (it is still the latest Play directive). */
        fun shouldPlay(info: PlayDirectiveInfo): Boolean

        /** Plays the waiting directive. */
        fun playNext()
    }
}
