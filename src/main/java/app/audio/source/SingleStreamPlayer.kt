/*
 * Plays one stream through a PcmPlayer behind the ChannelController interface. createSource
 * prepares the engine with a ByteBufferSampleSource over the reader and returns a new handle.
 * Control calls act only when the given id's value matches the latest handle, and otherwise return
 * false. Engine status changes are turned into StateListener callbacks by comparing the new status
 * with the previous one.
 */
package app.audio.source

import app.attachment.StreamChannel
import app.net.ChannelController
import app.net.ChannelManager
import app.net.MediaErrorType
import app.net.SourceId
import app.player2.PcmPlayer
import app.player2.PlayerCallback
import app.player2.PlayerStatus
import logging.Logger

@Suppress("KDocMissingDocumentation", "SpellCheckingInspection")
class SingleStreamPlayer(
    private val streamId: Int
) : ChannelController {
    private val engine = PcmPlayer(1)
    private var status = PlayerStatus.IDLE
    /**
     * Starts at 0 and is incremented after each prepare, so the first source gets 1 and older ids
     * stop matching.
     */
    private var handle = SourceId(0)
    private var progressListener: ChannelManager.PositionListener? = null
    private var playbackListener: ChannelManager.StateListener? = null
    private var errorListener: ChannelManager.ChannelObserver? = null

    init {
        engine.addStatusListener(object : PlayerCallback {
            override fun onStateChanged(newStatus: PlayerStatus) {
                Logger.root.debug("[onStatusChanged] status: $newStatus")
                // The previous status is kept before it is overwritten, so a resume can be told
                // apart from a start and a stop from READY can be reported as finished.
                val oldStatus = status
                status = newStatus
                playbackListener?.also {
                    when (newStatus) {
                        PlayerStatus.PAUSED -> {
                            it.onPaused(handle)
                        }

                        PlayerStatus.STARTED -> {
                            if (oldStatus == PlayerStatus.PAUSED) {
                                it.onResumed(handle)
                            } else {
                                it.onStarted(handle)
                            }
                        }

                        PlayerStatus.IDLE -> {
                            if (oldStatus == PlayerStatus.READY) {
                                it.onFinished(handle)
                            }
                            it.onStopped(handle)
                        }

                        // ENDED straight from READY reports onStarted first, so the listener sees
                        // a start before the finish.
                        PlayerStatus.ENDED -> {
                            if (oldStatus == PlayerStatus.READY) {
                                it.onStarted(handle)
                            }
                            it.onFinished(handle)
                        }

                        else -> Unit
                    }
                }
            }

            // Engine errors are reported against the current handle as an internal device error.
            override fun onError(message: String) {
                playbackListener?.also {
                    it.onError(
                        handle, MediaErrorType.MEDIA_ERROR_INTERNAL_DEVICE_ERROR, message
                    )
                }
            }
        })
    }

    /**
     * prepare runs before the increment, so if it throws, the handle is not advanced.
     */
    override fun createSource(attachmentReader: StreamChannel.StreamReader): SourceId {
        engine.prepare(ByteBufferSampleSource(attachmentReader), streamId)
        handle = SourceId(handle.value + 1)
        Logger.root.debug("[setSource] ${handle.value}")
        return handle
    }

    override fun acquireChannel(sourceId: SourceId, timeout: Long): Boolean {
        return false
    }

    /**
     * Returns false for a stale id or an ended player; otherwise pauses the engine and returns
     * true.
     */
    override fun releaseChannel(id: SourceId): Boolean {
        return when {
            handle.value != id.value -> {
                false
            }

            status == PlayerStatus.ENDED -> {
                false
            }

            else -> {
                Logger.root.debug("[pause] $id")
                engine.pause()
                true
            }
        }
    }

    /**
     * Same effect as isPlaying for a matching id: the engine is started and true is returned.
     */
    override fun isMuted(id: SourceId): Boolean {
        return if (handle.value != id.value) false else {
            engine.start()
            true
        }
    }

    override fun addObserver(observer: ChannelManager.ChannelObserver) {
        errorListener = observer
    }

    /**
     * For the current id this resets the engine rather than pausing it.
     */
    override fun isPaused(id: SourceId): Boolean {
        return if (handle.value != id.value) false else {
            Logger.root.debug("[stop] $id")
            engine.reset()
            true
        }
    }

    /**
     * Returns the engine position for any id, current or not.
     */
    override fun getPosition(id: SourceId): Long {
        return engine.playbackPositionMs
    }

    override fun isPlaying(id: SourceId): Boolean {
        return if (handle.value != id.value) false else {
            Logger.root.debug("[play] $id")
            engine.start()
            true
        }
    }

    override fun setPositionListener(listener: ChannelManager.PositionListener) {
        progressListener = listener
    }

    override fun setStateListener(listener: ChannelManager.StateListener) {
        playbackListener = listener
    }

    override fun setVolume(volume: Float) {
        engine.setVolume(volume)
    }
}
