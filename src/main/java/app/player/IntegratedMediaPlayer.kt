/*
 * Combines an audio controller and a TTS controller behind one id space: ids from the TTS side are
 * made even and ids from the audio side are made odd. Each create call also makes its controller
 * the active one. routeCall forwards a control call only when the id's parity matches the active
 * controller, after decoding it back to the inner id; otherwise the call's fallback is returned.
 * Events flow the other way through two inner relays, registered at construction, which re-encode
 * inner ids before passing them to this object's listeners. Volume goes to both controllers.
 */
package app.player

import app.util4.LoggerProxy
import app.attachment.StreamChannel
import app.net.CacheKey
import app.net.ChannelController
import app.net.ChannelManager
import app.net.ChannelManager.ChannelObserver
import app.net.ChannelManager.PositionListener
import app.net.ChannelManager.StateListener
import app.net.MediaErrorType
import app.net.SourceChannelController
import app.net.SourceId
import app.net.UriChannelController
import java.net.URI

class IntegratedMediaPlayer(
    private val audioPlayer: UriChannelController,
    private val ttsPlayer: ChannelController
): SourceChannelController {


    /**
     * These receive events already re-encoded by the relays; while they are null, events are
     * dropped.
     */
    private var playbackListener: StateListener? = null
    private var progressListener: PositionListener? = null
    /**
     * Set only by the two create calls; while it is null, every routed call returns its fallback,
     * because neither player compares equal to it.
     */
    private var activePlayer: ChannelManager? = null


    override fun createSourceFromUri(uri: URI, cacheKey: CacheKey?): SourceId {
        // Switching here means ids issued by the TTS player are refused by routeCall until
        // createSource switches back.
        activePlayer = audioPlayer
        // The inner id becomes odd, for example inner 3 becomes 7.
        return audioPlayer.createSourceFromUri(uri, cacheKey).toAudioId()
    }

    override fun acquireChannel(id: SourceId, position: Long): Boolean = routeCall(id, false) { dst ->
        activePlayer?.acquireChannel(dst, position) ?: false
    }

    override fun isPaused(id: SourceId): Boolean = routeCall(id, false) { dst ->
        activePlayer?.isPaused(dst) ?: false
    }

    override fun getPosition(id: SourceId): Long = routeCall(id, -1L) { dst ->
        activePlayer?.getPosition(dst) ?: -1L
    }

    override fun isPlaying(id: SourceId): Boolean = routeCall(id, false) { dst ->
        activePlayer?.isPlaying(dst) ?: false
    }

    override fun releaseChannel(id: SourceId): Boolean = routeCall(id, false) { dst ->
        activePlayer?.releaseChannel(dst) ?: false
    }

    override fun createSource(attachmentReader: StreamChannel.StreamReader): SourceId {
        // The inner id becomes even, for example inner 3 becomes 6; audio ids are now refused by
        // routeCall.
        activePlayer = ttsPlayer
        return ttsPlayer.createSource(attachmentReader).toTtsId()
    }

    override fun isMuted(id: SourceId): Boolean = routeCall(id, false) { dst ->
        activePlayer?.isMuted(dst) ?: false
    }

    override fun setPositionListener(listener: PositionListener) {
        progressListener = listener
    }

    override fun setStateListener(listener: StateListener) {
        try {
            LoggerProxy.logger?.debug("IntegratedMediaPlayer", "[setPlaybackEventListener] set listener(${listener}) at ${this}", null)
        } catch (e: Throwable) {
            e.printStackTrace()
            throw e
        }
        playbackListener = listener
    }

    /**
     * Kept for the record only: the relays below do not forward buffer (acquired/released) events,
     * so this observer is never called.
     */
    override fun addObserver(observer: ChannelObserver) {
        bufferObserver = observer
    }

    private var bufferObserver: ChannelObserver? = null

    /**
     * Both players take the volume, so it holds whichever of them plays next.
     */
    override fun setVolume(volume: Float) {
        audioPlayer.setVolume(volume)
        ttsPlayer.setVolume(volume)
    }


    // TTS ids are mapped to even numbers.
    private fun SourceId.toTtsId(): SourceId {
        // Ids at or above 1073741822 are shifted down by that amount before doubling: inner 5
        // becomes 10, and inner 1073741823 becomes 2.
        val sourceId = when {
            isNone() -> this
            else ->  when(value >= 1073741822){
                true -> SourceId((value - 1073741822) * 2 + 0)
                else -> SourceId(value * 2 + 0)
            }
        }
        return sourceId
    }

    // Audio ids are mapped to odd numbers.
    private fun SourceId.toAudioId(): SourceId {
        // Uses the same shift as toTtsId, plus one: inner 3 becomes 7, and inner 1073741822
        // becomes 1.
        return when {
            isNone() -> this
            else -> when (value >= 1073741822) {
                true -> SourceId((value - 1073741822) * 2 + 1)
                else -> SourceId(value * 2 + 1)
            }
        }
    }


    /**
     * Parity picks the player. Id 10 is even, so if the TTS player is active the call gets inner
     * id 5. Id 7 is odd, so if the audio player is active the call gets inner id 3. A none id, or
     * a parity whose player is not active, returns the fallback without calling anything.
     */
    private fun <T> routeCall(id: SourceId, fallback: T, call: ((SourceId)->T)): T {
        return when {
            id.isNone() -> fallback
            id.value % 2 == 0 -> {
                when(ttsPlayer){
                    activePlayer -> {
                        call.invoke(SourceId(id.value/2))
                    }
                    else -> fallback
                }
            }
            else -> when(audioPlayer){
                activePlayer -> {
                    call.invoke(SourceId((id.value-1)/2))
                }
                else -> fallback
            }
        }
    }

    init{
        val audioRelay = AudioEventRelay()
        val ttsRelay = TtsEventRelay()

        try {
            LoggerProxy.logger?.debug("IntegratedMediaPlayer", "[init] ${this}", null)
        } catch (e: Throwable) {
            e.printStackTrace()
            throw e
        }

        // Each player gets one relay for all three roles, so the relay that receives an event
        // fixes which parity its id is given.
        audioPlayer.setStateListener(audioRelay)
        audioPlayer.addObserver(audioRelay)
        audioPlayer.setPositionListener(audioRelay)

        ttsPlayer.setStateListener(ttsRelay)
        ttsPlayer.addObserver(ttsRelay)
        ttsPlayer.setPositionListener(ttsRelay)

    }

    /**
     * Re-encodes every inner audio id to the odd form before passing it on, so listeners see the
     * same ids createSourceFromUri returned. This holds whichever player is active.
     */
    inner class AudioEventRelay(): StateListener, ChannelObserver, PositionListener {
        override fun onStarted(id: SourceId) {
            playbackListener?.onStarted(id.toAudioId())
        }

        override fun onStopped(id: SourceId) {
            playbackListener?.onStopped(id.toAudioId())
        }

        override fun onPaused(id: SourceId) {
            playbackListener?.onPaused(id.toAudioId())
        }

        override fun onResumed(id: SourceId) {
            playbackListener?.onResumed(id.toAudioId())
        }

        override fun onAcquired(id: SourceId) {
            // Not forwarded.
        }

        override fun onReleased(id: SourceId) {
            // Not forwarded.
        }

        override fun onPosition(id: SourceId, position: Long) {
            progressListener?.onPosition(id.toAudioId(), position)
        }

        override fun onFinished(id: SourceId) {
            playbackListener?.onFinished(id.toAudioId())
        }

        override fun onError(id: SourceId, type: MediaErrorType, error: String) {
            playbackListener?.onError(id.toAudioId(), type, error)
        }
    }

    /**
     * Mirrors AudioEventRelay for the TTS player, giving even ids that match those returned by
     * createSource.
     */
    inner class TtsEventRelay(): StateListener, ChannelObserver, PositionListener {
        override fun onStarted(id: SourceId) {
            playbackListener?.onStarted(id.toTtsId())
        }

        override fun onStopped(id: SourceId) {
            playbackListener?.onStopped(id.toTtsId())
        }

        override fun onPaused(id: SourceId) {
            playbackListener?.onPaused(id.toTtsId())
        }

        override fun onResumed(id: SourceId) {
            playbackListener?.onResumed(id.toTtsId())
        }

        override fun onAcquired(id: SourceId) {
            // Not forwarded.
        }

        override fun onReleased(id: SourceId) {
            // Not forwarded.
        }

        override fun onPosition(id: SourceId, position: Long) {
            progressListener?.onPosition(id.toTtsId(), position)
        }

        override fun onFinished(id: SourceId) {
            playbackListener?.onFinished(id.toTtsId())
        }

        override fun onError(id: SourceId, type: MediaErrorType, error: String) {
            playbackListener?.onError(id.toTtsId(), type, error)
        }
    }
}
