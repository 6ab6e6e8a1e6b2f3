// Stand-in for the assistant SDK's default audio player agent (the SDK is not served by any registry):
// the client's "AudioPlayer" agent as the app reaches it, as the SDK agent type (nb.AudioPlayerAgent),
// as the player the result screens hold (app.audio.Player2) and as the media-key handler. It keeps the
// playback state of its current item, tells its listeners and sends the AudioPlayer
// events of the media keys. An AudioPlayer.Play directive's item plays on the Media channel of the client's
// focus manager through the media player of the client's player factory (app.net.ChannelProvider).
package nb

import app.agent.Agent
import app.audio.Context
import app.audio.Player2
import app.channel.ChannelManager
import app.channel.ChannelMessage
import app.channel.ChannelObserver
import app.namespace.NamespaceAndName
import app.net.ChannelProvider
import app.net.MediaErrorType
import app.net.SourceChannelController
import app.net.SourceId
import directive.ActionHandler
import directive.ActionResult
import java.net.URI
import app.playercontract.PlayerInterface
import com.skt.nugu.sdk.core.interfaces.message.MessageSender
import com.skt.nugu.sdk.core.interfaces.message.request.EventMessageRequest
import org.json.JSONObject
import playback.PlaybackButton
import playback.PlaybackHandler
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * The AudioPlayer agent: [onButtonPressed] pauses, resumes or stops the current item (telling the state
 * listeners and sending PlaybackPaused, PlaybackResumed, PlaybackStopped) or asks the play service for
 * the next or previous item (NextCommandIssued, PreviousCommandIssued).
 */
class DefaultAudioPlayerAgent(
    private val messageSender: MessageSender,
    private val focusManager: ChannelManager? = null,
    private val players: ChannelProvider? = null,
) : AudioPlayerAgent, Player2, PlaybackHandler, Agent, ChannelObserver {

    /** The media player (the factory's audio player), whose events come back to this agent. */
    private val player: SourceChannelController? by lazy { players?.getSecondaryChannel()?.also { it.setStateListener(PlayerEvents()) } }

    /** The stream of the Play directive waiting for the Media channel or playing on it. */
    @Volatile
    private var stream: JSONObject? = null

    /** Takes AudioPlayer.Play (opens the Media channel; in its foreground the item plays), Stop and Pause. */
    val directiveHandler = object : ActionHandler() {
        override fun getConfiguration(): Map<NamespaceAndName, ActionResult> =
            listOf("Play", "Stop", "Pause").associate { NamespaceAndName(NAMESPACE, it) to ActionResult.DEFAULT }

        override fun preHandleDirective(info: DirectiveInfo) = Unit

        override fun handleDirective(info: DirectiveInfo) {
            val payload = runCatching { JSONObject(info.directive.payload) }.getOrNull()
            when (info.directive.name) {
                "Play" -> {
                    val item = payload?.optJSONObject("audioItem")?.optJSONObject("stream")
                    if (item == null || focusManager == null || player == null) {
                        info.result.setFailed("no stream or no player: ${info.directive.payload}")
                        return
                    }
                    playServiceId = payload.optString("playServiceId")
                    context = Context(item.optString("token"), "", null, item.optLong("offsetInMilliseconds"), info.directive.dialogRequestId)
                    offset = item.optLong("offsetInMilliseconds")
                    stream = item
                    focusManager.openChannel(CHANNEL, this@DefaultAudioPlayerAgent, NAMESPACE)
                }
                "Stop" -> if (state.isActive) player?.isPlaying(currentSourceId) else Unit
                "Pause" -> if (state == Player2.PlaybackState.PLAYING) player?.releaseChannel(currentSourceId) else Unit
            }
            info.result.setCompleted()
        }

        override fun cancelDirective(info: DirectiveInfo) = Unit
    }

    /** The Media channel: in the foreground the item starts or resumes, in the background it pauses, without focus it stops. */
    override fun onFocusChanged(newFocus: ChannelMessage) {
        val player = player ?: return
        when (newFocus) {
            ChannelMessage.FOREGROUND -> stream?.let {
                stream = null
                currentSourceId = player.createSourceFromUri(URI(it.getString("url")), null)
                if (offset > 0) player.acquireChannel(currentSourceId, offset)
                player.isPaused(currentSourceId)
            } ?: if (state == Player2.PlaybackState.PAUSED) player.isMuted(currentSourceId) else false
            ChannelMessage.BACKGROUND -> if (state == Player2.PlaybackState.PLAYING) player.releaseChannel(currentSourceId) else false
            ChannelMessage.NONE -> if (state.isActive) player.isPlaying(currentSourceId) else false
        }
    }

    /** The media player's events for the current source, as playback states and AudioPlayer events. */
    private inner class PlayerEvents : app.net.ChannelManager.StateListener {
        private fun on(source: SourceId, state: Player2.PlaybackState, event: String) {
            val current = context ?: return
            if (source != currentSourceId) return
            changeState(state, current)
            sendEvent(event)
            if (!state.isActive) focusManager?.acquireAsync(CHANNEL, this@DefaultAudioPlayerAgent)
        }

        override fun onStarted(source: SourceId) = on(source, Player2.PlaybackState.PLAYING, "PlaybackStarted")
        override fun onStopped(source: SourceId) = on(source, Player2.PlaybackState.STOPPED, "PlaybackStopped")
        override fun onPaused(source: SourceId) = on(source, Player2.PlaybackState.PAUSED, "PlaybackPaused")
        override fun onResumed(source: SourceId) = on(source, Player2.PlaybackState.PLAYING, "PlaybackResumed")
        override fun onFinished(source: SourceId) = on(source, Player2.PlaybackState.FINISHED, "PlaybackFinished")
        override fun onError(source: SourceId, type: MediaErrorType, message: String?) = reportError(source, type, message ?: "")
    }

    private val stateListeners = CopyOnWriteArraySet<Player2.StateListener>()
    private val progressListeners = CopyOnWriteArraySet<Player2.ProgressListener>()

    @Volatile
    private var state: Player2.PlaybackState = Player2.PlaybackState.IDLE

    @Volatile
    private var context: Context? = null

    @Volatile
    private var playServiceId: String = ""

    @Volatile
    private var offset: Long = 0L

    override val listeners: MutableCollection<PlayerInterface.Listener> = CopyOnWriteArraySet()
    override val playbackListeners: MutableCollection<Player2.PlaybackListener> = CopyOnWriteArraySet()
    override var currentItem: Player2.Item? = null
    override var currentActivity: PlayerInterface.State = PlayerInterface.State.FINISHED
    override var currentSourceId: SourceId = SourceId(-1)
    override var pendingPlayback: Any? = null
    /** While playing, tells the progress listeners the position once a second. */
    override val progressTimer = ProgressTimer()

    inner class ProgressTimer : Player2.ProgressTimer {
        private val executor = Executors.newSingleThreadScheduledExecutor { Thread(it, "AudioPlayerProgress").apply { isDaemon = true } }
        private var task: ScheduledFuture<*>? = null

        @Synchronized
        fun start() {
            task?.cancel(false)
            task = executor.scheduleAtFixedRate({
                offset += TICK_MILLIS
                context?.let { current -> progressListeners.forEach { it.onProgress(offset, current) } }
            }, TICK_MILLIS, TICK_MILLIS, TimeUnit.MILLISECONDS)
        }

        @Synchronized
        override fun stop() {
            task?.cancel(false)
            task = null
        }
    }

    /** Sends the AudioPlayer event [name] for the current item. */
    private fun sendEvent(name: String) {
        val payload = JSONObject()
            .put("token", context?.audioItemId ?: "")
            .put("playServiceId", playServiceId)
            .put("offsetInMilliseconds", offset)
        val request = EventMessageRequest.Builder("{}", NAMESPACE, name, VERSION).payload(payload.toString()).build()
        messageSender.newCall(request).enqueue(null)
    }

    override fun onButtonPressed(button: PlaybackButton) {
        val current = context
        when (button) {
            PlaybackButton.PAUSE -> if (state == Player2.PlaybackState.PLAYING) pause()
            PlaybackButton.PLAY -> if (current != null && state == Player2.PlaybackState.PAUSED) {
                changeState(Player2.PlaybackState.PLAYING, current)
                sendPlaybackEvent("PlaybackResumed", false)
            }
            PlaybackButton.STOP -> if (current != null && state.isActive) {
                changeState(Player2.PlaybackState.STOPPED, current)
                sendPlaybackEvent("PlaybackStopped", false)
            }
            PlaybackButton.NEXT -> if (current != null) sendPlaybackEvent("NextCommandIssued", false)
            PlaybackButton.PREVIOUS -> if (current != null) sendPlaybackEvent("PreviousCommandIssued", false)
        }
    }

    override fun pause() {
        val current = context ?: return
        changeState(Player2.PlaybackState.PAUSED, current)
        sendPlaybackEvent("PlaybackPaused", false)
    }

    override fun currentContext(): Context? = context

    override fun handleDeferredPlaybackFinished(id: SourceId) {
        if (id != currentSourceId) return
        val current = context ?: return
        changeState(Player2.PlaybackState.FINISHED, current)
        sendPlaybackEvent("PlaybackFinished", false)
        playbackListeners.forEach { it.onPlaybackFinished(current) }
    }

    override fun sendPlaybackEvent(name: String, notifyListener: Boolean) {
        sendEvent(name)
        if (notifyListener) context?.let { current -> stateListeners.forEach { it.onStateChanged(state, current) } }
    }

    /** The player's activity changed: PLAYING plays the current item, FINISHED ends it. */
    override fun notifyStateChanged(state: PlayerInterface.State, context: Context?) {
        changeState(if (state == PlayerInterface.State.PLAYING) Player2.PlaybackState.PLAYING else Player2.PlaybackState.FINISHED, context)
    }

    private fun changeState(state: Player2.PlaybackState, context: Context?) {
        this.state = state
        currentActivity = if (state == Player2.PlaybackState.PLAYING) PlayerInterface.State.PLAYING else PlayerInterface.State.FINISHED
        if (state == Player2.PlaybackState.PLAYING) progressTimer.start() else progressTimer.stop()
        context?.let { current -> stateListeners.forEach { it.onStateChanged(state, current) } }
    }

    override fun setActive(active: Boolean) {
        if (!active && state.isActive) context?.let { changeState(Player2.PlaybackState.STOPPED, it) }
    }

    override fun addListener(listener: Player2.StateListener, notifyImmediately: Boolean) {
        stateListeners.add(listener)
        if (notifyImmediately) context?.let { listener.onStateChanged(state, it) }
    }

    override fun removeListener(listener: Player2.StateListener) {
        stateListeners.remove(listener)
    }

    override fun addDurationListener(listener: Player2.ProgressListener, notifyImmediately: Boolean) {
        progressListeners.add(listener)
        if (notifyImmediately) context?.let { listener.onProgress(offset, it) }
    }

    override fun removeDurationListener(listener: Player2.ProgressListener) {
        progressListeners.remove(listener)
    }

    override fun reportError(sourceId: SourceId, errorType: MediaErrorType, message: String) {
        if (sourceId != currentSourceId) return
        val current = context ?: return
        changeState(Player2.PlaybackState.STOPPED, current)
        sendEvent("PlaybackFailed")
    }

    override fun release() {
        context?.let { changeState(Player2.PlaybackState.STOPPED, it) }
        context = null
        stateListeners.clear()
        progressListeners.clear()
    }

    companion object {
        const val NAMESPACE = "AudioPlayer"
        const val VERSION = "1.0"
        private const val CHANNEL = "Media"
        private const val TICK_MILLIS = 1000L
    }
}
