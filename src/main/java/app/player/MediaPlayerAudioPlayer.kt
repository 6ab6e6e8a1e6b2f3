/*
 * Drives a single Android MediaPlayer as an id-based controller that holds one source at a time. A
 * successful load resets, sets and synchronously prepares the player, then issues the next id.
 * Every other control call acts only when its id equals currentId and the state allows it. By
 * their bodies, acquireChannel seeks, isPaused starts a prepared source, isPlaying stops and
 * resets, releaseChannel pauses and isMuted resumes, and the last four report to the state
 * listener. One ReentrantLock guards the fields and is shared with the error, buffering and
 * completion relays, which update state and notify listeners from MediaPlayer callbacks.
 */
package app.player

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import app.util4.LoggerProxy
import app.audio.Player2.PlaybackState
import app.net.CacheKey
import app.net.ChannelManager.ChannelObserver
import app.net.ChannelManager.PositionListener
import app.net.ChannelManager.StateListener
import app.net.SourceId
import app.net.UriChannelController
import java.net.URI
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class MediaPlayerAudioPlayer(
    val context: Context,
    val mediaPlayer: MediaPlayer
): UriChannelController {


    var playbackListener: StateListener? = null
    var bufferingListener: ChannelObserver? = null
    var progressListener: PositionListener? = null


    /**
     * Starts at 0 and increases only after a successful prepare, so the first loaded source gets
     * id 1.
     */
    var currentId: SourceId = SourceId(0)
    var state: PlaybackState = PlaybackState.IDLE
    /**
     * Public so the relays take the same lock. Because it is reentrant, a listener called under it
     * may call back into this player on the same thread.
     */
    val lock = ReentrantLock()

    /**
     * Each relay gets this instance so it can read currentId and the listeners and set state.
     */
    init {
        mediaPlayer.setOnErrorListener(ErrorRelay(this))
        mediaPlayer.setOnBufferingUpdateListener(BufferingRelay(this))
        mediaPlayer.setOnCompletionListener(CompletionRelay(this))
    }


    override fun createSourceFromUri(uri: URI, cacheKey: CacheKey?): SourceId {
        lock.withLock {
            try {
                LoggerProxy.logger?.debug("AndroidMediaPlayer", "[setSource] uri: ${uri}, cacheKey: ${cacheKey}", null)
            } catch (e: Throwable) {
                e.printStackTrace()
                throw e
            }

            try {
                // reset() returns the MediaPlayer to Idle from any state, which setDataSource
                // requires.
                mediaPlayer.reset()
                state = PlaybackState.IDLE
                mediaPlayer.setDataSource(context, Uri.parse(uri.toString()))
                // prepare() blocks until ready, so duration can be read once the load succeeds.
                mediaPlayer.prepare()
                // A prepared source is recorded as PAUSED so that isPaused can start it.
                state = PlaybackState.PAUSED
            } catch(e: Exception) {
                mediaPlayer.reset()
                try {
                    LoggerProxy.logger?.error("AndroidMediaPlayer", "[setSource] uri: $uri, cacheKey: $cacheKey", e)
                } catch (t: Throwable) {
                    t.printStackTrace()
                    throw t
                }
                // A failed load returns SourceId(0) and leaves currentId unchanged.
                return SourceId(0)
            }
            // Each load gets a new SourceId object, so ids returned earlier keep their value.
            currentId = SourceId(currentId.value + 1)
            val duration = mediaPlayer.duration.toLong()

            // Reports the prepared duration to the position listener from a separate thread.
            Thread {
                lock.withLock {
                    progressListener?.onPosition(currentId, duration)
                }
            }.start()

            return currentId
        }
    }

    override fun addObserver(listener: ChannelObserver) {
        lock.withLock {
            bufferingListener = listener
        }
    }

    override fun acquireChannel(id: SourceId, position: Long): Boolean {
        lock.withLock {
            // Only the current source in an active state is sought; the millisecond position is
            // narrowed with toInt().
            return if(id.value == currentId.value && state.isActive){
                mediaPlayer.seekTo(position.toInt())
                true
            } else {
                false
            }
        }
    }

    override fun isPaused(id: SourceId): Boolean {
        lock.withLock {
            try {
                LoggerProxy.logger?.debug("AndroidMediaPlayer", "[play] ${id}", null)
            } catch (e: Throwable) {
                e.printStackTrace()
                throw e
            }
            return when {
                // Starts only a PAUSED current source; if start() throws IllegalStateException,
                // the result is false and state stays unchanged.
                id.value == currentId.value && state == PlaybackState.PAUSED -> try {
                    mediaPlayer.start()
                    state = PlaybackState.PLAYING
                    playbackListener?.onStarted(id)
                    true
                } catch (e: IllegalStateException) {
                    false
                }
                else -> false
            }
        }
    }

    override fun getPosition(id: SourceId): Long {
        lock.withLock {
            // A stale id or an inactive state gives -1 instead of a position.
            return if(id.value == currentId.value && state.isActive){
                val current = mediaPlayer.currentPosition
                current.toLong()
            } else {
                -1
            }
        }
    }

    override fun isPlaying(id: SourceId): Boolean {
        lock.withLock {
            try {
                LoggerProxy.logger?.debug("AndroidMediaPlayer", "[stop] ${id}", null)
            } catch (e: Throwable) {
                e.printStackTrace()
                throw e
            }
            return when {
                id.value == currentId.value && state.isActive -> {
                    // stop then reset takes the player back to Idle; with state STOPPED, isPaused
                    // refuses this id until a new load.
                    mediaPlayer.stop()
                    mediaPlayer.reset()
                    state = PlaybackState.STOPPED
                    playbackListener?.onStopped(id)
                    true
                }
                else -> false
            }
        }

    }

    override fun releaseChannel(id: SourceId): Boolean {
        lock.withLock {
            try {
                LoggerProxy.logger?.debug("AndroidMediaPlayer", "[pause] ${id}, ${mediaPlayer.isPlaying}", null)
            } catch (e: Throwable) {
                e.printStackTrace()
                throw e
            }
            return when {
                // Unlike the other checks, this one reads MediaPlayer.isPlaying rather than the
                // state field.
                id.value == currentId.value && mediaPlayer.isPlaying -> {
                    mediaPlayer.pause()
                    state = PlaybackState.PAUSED
                    playbackListener?.onPaused(id)
                    true
                }
                else -> false
            }
        }
    }


    override fun setVolume(level: Float) {
        lock.withLock {
            // The same level is applied to the left and right channels.
            mediaPlayer.setVolume(level, level)
        }
    }

    override fun isMuted(id: SourceId): Boolean {
        lock.withLock {
            try {
                LoggerProxy.logger?.debug("AndroidMediaPlayer", "[resume] ${id}", null)
            } catch (e: Throwable) {
                e.printStackTrace()
                throw e
            }
            return when {
                // Resuming requires only an active state, not PAUSED, and re-sends onResumed even
                // if the player is already playing.
                id.value == currentId.value && state.isActive -> {
                    mediaPlayer.start()
                    state = PlaybackState.PLAYING
                    playbackListener?.onResumed(id)
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Set under the lock so the position thread and the relays read a consistent listener.
     */
    override fun setPositionListener(listener: PositionListener) {
        lock.withLock {
            progressListener = listener
        }
    }

    override fun setStateListener(listener: StateListener) {
        lock.withLock {
            playbackListener = listener
        }
    }
}
