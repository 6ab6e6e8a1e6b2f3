// Stand-in for the assistant SDK's text-to-speech agent as its focus task names it (tts.ListenerAgent;
// the SDK is not served by any registry): the speak states it plays, their observers by state name, and
// the members the task calls when the TTS channel's focus changes.
package tts

import player.MediaPlayerControl.PlaybackState
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The speech agent: each Speak directive is an [AgentState] that plays through the media player; the
 * focus task waits on [observers] for a state to be taken up in the foreground and stops or drops it
 * in the background.
 */
abstract class ListenerAgent {
    val observers = Observers()

    /** Told of each state dropped from the agent. */
    val removalListeners: MutableSet<(AgentState) -> Unit> = CopyOnWriteArraySet()

    /** Whether playback resumes by itself when the channel comes back to the foreground. */
    abstract fun setAutoResume(autoResume: Boolean)

    /** Stops the playback of [state]. */
    abstract fun stopState(state: AgentState)

    /** Lets go of what the agent held for [state]. */
    abstract fun onStateRemoved(state: AgentState)

    /** The callbacks waiting on a state, by the state's name; the agent tells them when it moves. */
    class Observers {
        private val callbacks = ConcurrentHashMap<String, MutableSet<LatchCallback>>()

        fun subscribe(name: String, callback: LatchCallback) {
            callbacks.getOrPut(name) { CopyOnWriteArraySet() }.add(callback)
        }

        /** Removes [callback] from [name]; a null callback removes all of the name's callbacks. */
        fun unregister(name: String, callback: LatchCallback?) {
            if (callback == null) callbacks.remove(name) else callbacks[name]?.remove(callback)
        }

        /** Tells the callbacks of [name] that its state moved. */
        fun notify(name: String) {
            callbacks[name]?.forEach { it.onStateChanged() }
        }
    }

    /** One Speak directive's state in the agent. */
    class AgentState(val name: String) {
        @Volatile
        var playbackState: PlaybackState = PlaybackState.IDLE

        /** Set when the directive was cancelled before it played. */
        @Volatile
        var ignored = false

        /** Set while the state is being played or about to be. */
        @Volatile
        var pending = false

        /** Set when playback must resume by itself after the state was interrupted. */
        @Volatile
        var needsReset = false

        /** Back to a state that was never played. */
        fun reset() {
            playbackState = PlaybackState.IDLE
            pending = false
        }

        /** A state handed to its agent's focus task. */
        class StateTask(val agentState: AgentState, val listener: ListenerAgent)
    }

    companion object {
        /** Tells [listener]'s removal listeners that [state] was dropped. */
        @JvmStatic
        fun notifyStateRemoved(listener: ListenerAgent, state: AgentState) {
            listener.removalListeners.forEach { it(state) }
        }
    }
}
