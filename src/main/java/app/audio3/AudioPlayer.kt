package app.audio3

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.player.ListenerRegistry
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.util.Util
import timber.log.Timber
import java.net.URI
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Plays one URI source at a time through ExoPlayer; each source gets the id setSource returns,
 * and every control call names the id it is meant for (a call for an older id does nothing and
 * reports false). ExoPlayer is driven on the main looper: the *Internal methods run there, and
 * callers on other threads post a request to [handler] and wait for its result (what: 1 set
 * source, 2 play, 5 stop, 6 pause, 7 resume, 8 seek, 9 offset, 10 duration). Playback events reach
 * the audio listeners of [registry] and buffering events its stream listeners, posted on the main
 * looper.
 */
class AudioPlayer(val context: Context, val streamType: Int) {

    /** A request from another thread; result is set before the latch is released. */
    class Request(val latch: CountDownLatch, val id: Int, val offset: Long, val arg: Any? = null) {
        @Volatile
        var result: Any? = null
    }

    /** This player's number, shown in the log before the number of players created. */
    val playerId: Int = synchronized(AudioPlayer::class.java) { ++instanceCount }

    val registry = ListenerRegistry(Handler(Looper.getMainLooper()))

    val handler: Handler = Handler(Looper.getMainLooper()) { message ->
        handleMessage(message)
        true
    }

    val player: ExoPlayer = ExoPlayer.Builder(context)
        .setLooper(Looper.getMainLooper())
        .setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(Util.getAudioUsageForStreamType(streamType))
                .setContentType(Util.getAudioContentTypeForStreamType(streamType))
                .build(),
            false
        )
        .build()

    /** The id of the current source; 0 before the first setSource. */
    @Volatile
    var id = 0
        private set

    /** The current source's URI; cleared when the source fails, so it is not prepared again. */
    @Volatile
    var mediaUri: URI? = null
        private set

    /** Set when the current source has become ready, so its duration is known. */
    @Volatile
    private var prepared = false

    val isLive: Boolean
        get() = player.isCurrentMediaItemLive

    /** The player's event listener, which its owner removes before releasing the player. */
    val listener = ExoPlayerListener(this)

    init {
        player.addListener(listener)
    }

    fun setEventListener(listener: AudioEventListener) {
        registry.audioListeners.add(listener)
    }

    fun setPlaybackListener(listener: AudioEventListener) {
        registry.audioListeners.add(listener)
    }

    fun setBufferListener(listener: StreamListener) {
        registry.streamListeners.add(listener)
    }

    fun setPrepareListener(listener: StreamListener) {
        registry.streamListeners.add(listener)
    }

    fun createMediaSource(uri: Uri): MediaSource =
        DefaultMediaSourceFactory(context)
            .setLoadErrorHandlingPolicy(UriLoadErrorPolicy(uri.toString()))
            .createMediaSource(MediaItem.fromUri(uri))

    /** Prepares uri without starting it; returns the new source's id (0 if the request failed). */
    fun setSource(uri: URI): Int =
        if (isMainThread()) setSourceInternal(uri) else sendRequest(1, 0, uri) { it as? Int } ?: 0

    fun play(id: Int): Boolean =
        if (isMainThread()) playInternal(id) else sendRequest(2, id) { it as? Boolean } ?: false

    fun setSourceInternal(uri: URI): Int {
        id += 1
        mediaUri = uri
        prepared = false
        Timber.i("[ExoMediaPlayer($playerId/$instanceCount)::setSource] id: $id, uri: $uri")
        player.playWhenReady = false
        player.setMediaSource(createMediaSource(Uri.parse(uri.toString())))
        player.prepare()
        return id
    }

    fun playInternal(id: Int): Boolean {
        if (id != this.id) return false
        player.playWhenReady = true
        notifyAudio { it.onStarted(id) }
        return true
    }

    fun stopInternal(id: Int): Boolean {
        if (id != this.id) return false
        player.playWhenReady = false
        player.stop()
        player.clearMediaItems()
        notifyAudio { it.onStopped(id) }
        return true
    }

    fun pauseInternal(id: Int): Boolean {
        if (id != this.id || !player.playWhenReady) return false
        player.playWhenReady = false
        notifyAudio { it.onPaused(id) }
        return true
    }

    fun resumeInternal(id: Int): Boolean {
        if (id != this.id || player.playWhenReady) return false
        player.playWhenReady = true
        notifyAudio { it.onResumed(id) }
        return true
    }

    fun seekToInternal(id: Int, offsetInMilliseconds: Long): Boolean {
        if (id != this.id) return false
        player.seekTo(offsetInMilliseconds)
        return true
    }

    /** Position of the current source in ms, or -1 for another id. */
    fun getOffsetInternal(id: Int): Long = if (id != this.id) -1L else player.currentPosition

    /** Duration in ms once the source is ready; C.TIME_UNSET before that or for another id. */
    fun getDurationNow(id: Int): Long =
        if (id != this.id || !prepared) C.TIME_UNSET else player.duration

    /**
     * Runs request what on the main looper and waits up to 30 seconds for it; null when it timed
     * out, was interrupted, or its result is not what converter accepts.
     */
    fun <T> sendRequest(what: Int, id: Int, arg: Any? = null, converter: (Any?) -> T?): T? {
        val request = Request(CountDownLatch(1), id, (arg as? Long) ?: 0L, arg)
        handler.sendMessage(handler.obtainMessage(what, request))
        return try {
            request.latch.await(30L, TimeUnit.SECONDS)
            converter(request.result)
        } catch (e: InterruptedException) {
            null
        }
    }

    private fun handleMessage(message: Message) {
        when (message.what) {
            // Sent by ExoPlayerListener with the id of the source concerned.
            3 -> if (message.obj == id) prepared = true
            11 -> if (message.obj == id) mediaUri = null
            else -> {
                val request = message.obj as Request
                try {
                    request.result = when (message.what) {
                        1 -> setSourceInternal(request.arg as URI)
                        2 -> playInternal(request.id)
                        5 -> stopInternal(request.id)
                        6 -> pauseInternal(request.id)
                        7 -> resumeInternal(request.id)
                        8 -> seekToInternal(request.id, request.offset)
                        9 -> getOffsetInternal(request.id)
                        10 -> getDurationNow(request.id)
                        else -> null
                    }
                } finally {
                    request.latch.countDown()
                }
            }
        }
    }

    private fun notifyAudio(event: (AudioEventListener) -> Unit) {
        registry.handler.post {
            for (listener in registry.audioListeners) {
                event(listener)
            }
        }
    }

    private fun isMainThread() = Looper.myLooper() == Looper.getMainLooper()

    companion object {
        /** Players created so far. */
        @JvmStatic
        var instanceCount = 0
            private set
    }
}
