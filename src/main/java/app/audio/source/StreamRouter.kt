/*
 * Routes ChannelController calls to a SingleStreamPlayer for the current streamId, creating one
 * per stream and caching it. A change of streamId takes effect only at the next createSource,
 * which picks or builds the player and pushes the stored listeners and volume into it. Until then
 * calls go to the old player, and before the first createSource they return false or -1.
 */
package app.audio.source

import app.attachment.StreamChannel
import app.net.ChannelController
import app.net.ChannelManager
import app.net.SourceId
import logging.Logger

@Suppress("KDocMissingDocumentation")
class StreamRouter(
    var streamId: Int
) : ChannelController {
    /**
     * Players are cached per stream id and never removed, so switching back reuses the old player
     * and its handle count.
     */
    private val players = mutableMapOf<Int, ChannelController>()

    private var currentStreamId = -1
    private var errorListener: ChannelManager.ChannelObserver? = null
    private var playbackListener: ChannelManager.StateListener? = null
    private var progressListener: ChannelManager.PositionListener? = null
    private var player: ChannelController? = null
    private var volume = 1.0f

    override fun createSource(attachmentReader: StreamChannel.StreamReader): SourceId {
        return ensurePlayer().createSource(attachmentReader)
    }

    override fun acquireChannel(sourceId: SourceId, timeout: Long): Boolean {
        return player?.acquireChannel(sourceId, timeout) ?: false
    }

    override fun releaseChannel(id: SourceId): Boolean {
        return player?.releaseChannel(id) ?: false
    }

    override fun isMuted(id: SourceId): Boolean {
        return player?.isMuted(id) ?: false
    }

    /**
     * Observer and listeners are only stored here; the current player receives them at the next
     * stream change.
     */
    override fun addObserver(observer: ChannelManager.ChannelObserver) {
        errorListener = observer
    }

    override fun isPaused(id: SourceId): Boolean {
        return player?.isPaused(id) ?: false
    }

    override fun getPosition(id: SourceId): Long {
        return player?.getPosition(id) ?: -1
    }

    override fun isPlaying(id: SourceId): Boolean {
        return player?.isPlaying(id) ?: false
    }

    override fun setPositionListener(listener: ChannelManager.PositionListener) {
        progressListener = listener
    }

    override fun setStateListener(listener: ChannelManager.StateListener) {
        playbackListener = listener
    }

    /**
     * Kept for players created later, so a stream switch keeps the volume.
     */
    override fun setVolume(volume: Float) {
        this.volume = volume
        player?.setVolume(volume)
    }

    private fun ensurePlayer(): ChannelController {
        return synchronized(this) {
            // A player is picked only on first use or when streamId differs from the one in use;
            // otherwise the current player is kept.
            if (player == null || currentStreamId != streamId) {
                Logger.root.debug("[ensurePlayer] change stream $currentStreamId -> $streamId")
                currentStreamId = streamId
                val next = players[streamId] ?: SingleStreamPlayer(streamId).also {
                    Logger.root.debug("[ensurePlayer] create new player ($streamId)")
                    players[streamId] = it
                }
                // Stored listeners and volume are reapplied even to a cached player, so it
                // reflects any changes made while another stream was active.
                errorListener?.also { listener -> next.addObserver(listener) }
                playbackListener?.also { listener -> next.setStateListener(listener) }
                progressListener?.also { listener -> next.setPositionListener(listener) }
                next.setVolume(volume)
                player = next
            }
            player!!
        }
    }
}
