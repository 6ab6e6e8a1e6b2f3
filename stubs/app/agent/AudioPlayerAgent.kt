// Stand-in for the assistant SDK's audio player agent as the app reaches it (app.agent.AudioPlayerAgent;
// the SDK is not served by any registry): the client's "AudioPlayer" agent, which carries out the
// media keys (AgentAccessor.audioPlayerAgent), reports playback to the gateway and times its progress
// reports.
package app.agent

import app.channel.ChannelMessage
import app.net.SourceId
import com.skt.nugu.sdk.core.interfaces.message.MessageSender
import com.skt.nugu.sdk.core.interfaces.message.request.EventMessageRequest
import org.json.JSONObject
import playback.PlaybackButton
import playback.PlaybackHandler
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * The agent that plays AudioPlayer directives: its events (PlaybackStarted, ...) go out with the
 * [playContext] of the item playing; the player's state for a source is the implementation's work
 * ([updateSourceState]).
 */
abstract class AudioPlayerAgent(private val messageSender: MessageSender) : PlaybackHandler {
    /** The focus of the agent's channel. */
    @Volatile
    var focusState: ChannelMessage = ChannelMessage.NONE

    val progressTimer = ProgressTimer()

    /** The item playing: its token, play service and position. */
    abstract val playContext: PlayContext

    /** Records the player's state for [sourceId]; [paused] tells whether playback is paused. */
    abstract fun updateSourceState(sourceId: SourceId, paused: Boolean)

    /** What the AudioPlayer events carry about the item playing. */
    data class PlayContext(
        val token: String,
        val playServiceId: String,
        val offsetInMilliseconds: Long,
    )

    /** Sends the AudioPlayer event [name] for the item of [context]. */
    fun sendEvent(name: String, context: PlayContext) {
        val payload = JSONObject()
            .put("token", context.token)
            .put("playServiceId", context.playServiceId)
            .put("offsetInMilliseconds", context.offsetInMilliseconds)
        val request = EventMessageRequest.Builder("{}", NAMESPACE, name, VERSION).payload(payload.toString()).build()
        messageSender.newCall(request).enqueue(null)
    }

    /**
     * Once begun, sends ProgressReportDelayElapsed when the position passes [reportDelay] and
     * ProgressReportIntervalElapsed each time it passes another [reportInterval] (either negative:
     * none), checking every 100 ms until [end].
     */
    inner class ProgressTimer {
        @Volatile
        var reportDelay: Long = -1L

        @Volatile
        var reportInterval: Long = -1L

        private val executor = Executors.newSingleThreadScheduledExecutor()
        private var task: ScheduledFuture<*>? = null
        private var delayReported = false
        private var lastInterval = 0L

        @Synchronized
        fun begin() {
            task?.cancel(false)
            delayReported = false
            lastInterval = 0L
            task = executor.scheduleAtFixedRate({ tick() }, TICK_MILLIS, TICK_MILLIS, TimeUnit.MILLISECONDS)
        }

        @Synchronized
        fun end() {
            task?.cancel(false)
            task = null
        }

        private fun tick() {
            val context = playContext
            val offset = context.offsetInMilliseconds
            if (reportDelay >= 0 && !delayReported && offset >= reportDelay) {
                delayReported = true
                sendEvent("ProgressReportDelayElapsed", context)
            }
            if (reportInterval > 0 && offset / reportInterval > lastInterval) {
                lastInterval = offset / reportInterval
                sendEvent("ProgressReportIntervalElapsed", context)
            }
        }
    }

    companion object {
        const val NAMESPACE = "AudioPlayer"
        const val VERSION = "1.0"
        private const val TICK_MILLIS = 100L
    }
}

/** Presses [button] on the player. */
fun AudioPlayerAgent.pressButton(button: PlaybackButton) = onButtonPressed(button)
