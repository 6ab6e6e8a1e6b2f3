/*
 * Exposes an AudioPlayer through the UriChannelController interface. Seek, position, pause, resume
 * and stop run the player's internal method directly on the main thread and otherwise post a
 * request to the player's handler and wait for the reply, turning a missing or wrongly typed reply
 * into false, or -1 for position. eventListener is read by PlaybackEventAdapter at each player
 * event, so a listener set after playback starts still receives later events. The optional
 * playGuard can veto starting playback.
 */
package app.beep

import android.content.Context
import android.media.AudioManager
import app.audio3.AudioPlayer
import app.net.CacheKey
import app.net.ChannelManager
import app.net.SourceId
import app.net.UriChannelController
import app.util.ThreadUtils
import com.skt.nrtc.pjsip.util.ThreadCheckUtil
import timber.log.Timber
import java.net.URI
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class ExoPlayerAdapter(context: Context, streamType:Int=AudioManager.STREAM_MUSIC, val playGuard:(() -> Boolean)? = null)
    :UriChannelController {
    /**
     * Stored as eventListener, the field PlaybackEventAdapter forwards playback events to.
     */
    override fun setStateListener(listener: ChannelManager.StateListener) {
        eventListener = listener
    }

    override fun setPositionListener(listener: ChannelManager.PositionListener) {
        sourceListener = listener
    }

    override fun addObserver(listener: ChannelManager.ChannelObserver) {
        stateListener = listener
    }

    /**
     * Seeks the source to the given offset and reports whether the player accepted it.
     */
    override fun acquireChannel(id: SourceId, offsetInMilliseconds: Long): Boolean {
        Timber.i("[seekTo] id: $id, offsetInMilliseconds: $offsetInMilliseconds")

        Timber.i("[ExoMediaPlayer(${mediaPlayer.playerId}/${AudioPlayer.instanceCount})::seekTo] request id: ${id.value}, offsetInMilliseconds: $offsetInMilliseconds")
        val result = if (ThreadUtils.isMainThread()) {
            mediaPlayer.seekToInternal(id.value, offsetInMilliseconds)
        } else {
            // Hands the seek to the player's handler and waits up to 30 seconds for its result
            synchronized(mediaPlayer) {
                runCatching {
                    val latch = CountDownLatch(1)
                    val request = AudioPlayer.Request(latch, id.value, offsetInMilliseconds)
                    val handler = mediaPlayer.handler
                    handler.sendMessage(handler.obtainMessage(8, request))
                    latch.await(30L, TimeUnit.SECONDS)
                    request.result as? Boolean
                }.getOrNull()
            } ?: false
        }

        Timber.i("[ExoMediaPlayer(${mediaPlayer.playerId}/${AudioPlayer.instanceCount})::seekTo] result id: ${id.value}, offsetInMilliseconds: $offsetInMilliseconds, success: $result")

        return result
    }

    /**
     * Returns the playback offset, or -1 when the off-main request yields no Long.
     */
    override fun getPosition(id: SourceId): Long =
        if (ThreadUtils.isMainThread()) {
            mediaPlayer.getOffsetInternal(id.value)
        } else {
            mediaPlayer.sendRequest(9, id.value, converter = { it as? Long }) ?: -1L
        }

    /**
     * Pauses the source and reports success; off the main thread a non-Boolean reply counts as
     * false.
     */
    override fun releaseChannel(id: SourceId): Boolean {
        Timber.i("[pause] id: $id")

        Timber.i("[ExoMediaPlayer(${mediaPlayer.playerId}/${AudioPlayer.instanceCount})::pause] request id: ${id.value}")
        val result = if (ThreadUtils.isMainThread()) {
            mediaPlayer.pauseInternal(id.value)
        } else {
            mediaPlayer.sendRequest(6, id.value, converter = { it as? Boolean }) ?: false
        }
        Timber.i("[ExoMediaPlayer(${mediaPlayer.playerId}/${AudioPlayer.instanceCount})::pause] result id: ${id.value}, success: $result")
        return result
    }

    /**
     * Resumes the source and reports success, with the same thread handling as the pause.
     */
    override fun isMuted(id: SourceId): Boolean {
        Timber.i("[resume] id: $id")

        Timber.i("[ExoMediaPlayer(${mediaPlayer.playerId}/${AudioPlayer.instanceCount})::resume] request id: ${id.value}")
        val result = if (ThreadUtils.isMainThread()) {
            mediaPlayer.resumeInternal(id.value)
        } else {
            mediaPlayer.sendRequest(7, id.value, converter = { it as? Boolean }) ?: false
        }
        Timber.i("[ExoMediaPlayer(${mediaPlayer.playerId}/${AudioPlayer.instanceCount})::resume] result id: ${id.value}, success:$result")
        return result
    }

    /**
     * Starts playback of the source; when playGuard returns false it returns true without
     * starting, and with no guard playback always proceeds.
     */
    override fun isPaused(id: SourceId): Boolean {
        Timber.i("[play] id: $id")

        if(playGuard?.invoke() == false){
            return true
        }

        return mediaPlayer.play(id.value)
    }

    /**
     * Stops the source and reports success, running on the calling thread only when that is the
     * main thread.
     */
    override fun isPlaying(id:SourceId): Boolean {
        Timber.i("[stop] id: $id")

        Timber.i("[ExoMediaPlayer(${mediaPlayer.playerId}/${AudioPlayer.instanceCount})::stop] request id: ${id.value}")
        val result = if (ThreadUtils.isMainThread()) {
            mediaPlayer.stopInternal(id.value)
        } else {
            mediaPlayer.sendRequest(5, id.value, converter = { it as? Boolean }) ?: false
        }
        Timber.i("[ExoMediaPlayer(${mediaPlayer.playerId}/${AudioPlayer.instanceCount})::stop] result id: ${id.value}, success: $result")
        return result
    }

    override fun setVolume(volume: Float) {
        Timber.i("[setVolume] $volume")
        // Sets the volume on the underlying player directly, from whatever thread calls it.
        mediaPlayer.player.volume = volume
    }

    override fun createSourceFromUri(uri: URI, cacheKey: CacheKey?): SourceId {
        // A URI whose text is exactly "0" yields SourceId(0) without touching the player.
        if (uri.toString() == "0") {
            Timber.w("[setSource] Failed find beep. URI is none: $uri")
            return SourceId(0)
        }
        val newId = mediaPlayer.setSource(uri)

        Timber.i("[setSource] id: $newId")

        return SourceId(
            newId
        )
    }

    var eventListener : ChannelManager.StateListener? = null

    @JvmField
    var stateListener : ChannelManager.ChannelObserver? = null

    @JvmField
    var sourceListener : ChannelManager.PositionListener? = null

    @JvmField
    var sessionId = 0

    /**
     * Built once per adapter with its event and buffer listeners bound to this adapter, so
     * playback events route back through the fields above.
     */
    @JvmField
    val mediaPlayer = AudioPlayer(context, streamType).apply {
        setEventListener(
            PlaybackEventAdapter(
                this@ExoPlayerAdapter
            )
        )
        setBufferListener(BufferEventListener(this@ExoPlayerAdapter))
    }
}
