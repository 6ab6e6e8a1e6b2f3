/*
 * Plays bundled raw audio resources through a new platform MediaPlayer for each request and
 * reports progress as state changes. play maps a status code to a resource id, playStream takes
 * the id as given, and getStreamFlow wraps playback in a Completable; each leads to startPlayback.
 * startPlayback stops any current sound, releases the old player, prepares a new one
 * synchronously, starts it and records the id. setState is the one path by which START, STOP,
 * COMPLETE and ERROR reach the current listener and the state subject. Completion arrives through
 * CompletionListener.
 */
package app.audio3

import android.content.Context
import android.media.MediaPlayer
import java.util.concurrent.atomic.AtomicInteger
import app.audio3.Player2.PlaybackState as LocalTTSState
import app.audio3.Player2.PlaybackListener
import timber.log.Timber
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.internal.operators.completable.CompletableCreate
import io.reactivex.rxjava3.subjects.PublishSubject

open class LocalTtsManager(val context: Context, val audioManager: AudioController) : Player2 {

    private val stateSubject = PublishSubject.create<LocalTTSState>()

    internal var listener: PlaybackListener? = null
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Set only after start succeeds in startPlayback; setState puts it back to 0 on COMPLETE, STOP
     * and ERROR.
     */
    var currentResourceId = AtomicInteger(0)        // 재생 중인 리소스 id, 재생 중이 아니면 0
        private set
    private val completionListener: MediaPlayer.OnCompletionListener = CompletionListener(this)

    override fun play(id: StatusCode, listener: PlaybackListener?): Boolean {
        val resId = id.toResourceId()
        Timber.d("play sound id: $resId for $id")
        // A status code with no resource reports ERROR and returns false without touching the
        // current player.
        return if (resId == 0) {
            setState(LocalTTSState.ERROR, PlayerError.ERROR_EMPTY_STRING)
            Timber.w("sound id is 0! for $id")
            false
        } else {
            startPlayback(resId, listener)
        }
    }

    override fun playStream(streamId: Int, listener: PlaybackListener?): Boolean {
        return startPlayback(streamId, listener)
    }

    override fun getStreamFlow(resourceId: Int): Completable {
        return CompletableCreate(PlaybackSubscriber(this, resourceId))
    }

    fun setState(state: LocalTTSState, error: PlayerError? = null) {
        when (state) {
            LocalTTSState.START -> listener?.setRepeat(false)
            LocalTTSState.COMPLETE -> {
                currentResourceId.set(0)
                listener?.setShuffle(false)
            }
            LocalTTSState.STOP -> {
                currentResourceId.set(0)
                listener?.setLoop(false)
            }
            LocalTTSState.ERROR -> {
                currentResourceId.set(0)
                listener?.onError(error)
            }
            else -> Unit
        }
        // Emitted after the listener call, so the listener always handles a state first.
        stateSubject.onNext(state)
    }

    private fun prepareMediaPlayer(resourceId: Int) {
        runCatching {
            context.resources.openRawResourceFd(resourceId)?.let {
                MediaPlayer().also { mediaPlayer ->
                    this.mediaPlayer = mediaPlayer
                    Timber.d("prepareMediaPlayer ${mediaPlayer}")
                    mediaPlayer.setOnCompletionListener(completionListener)
                    mediaPlayer.setAudioStreamType(audioManager.getStream())
                    it.use { mediaPlayer.setDataSource(it.fileDescriptor, it.startOffset, it.length) }
                    mediaPlayer.prepare()
                }
            }
        }.onFailure {
            Timber.e(it,"LocalTTSManager start error")
            // Failures are not rethrown: the player is released and ERROR is set, so startPlayback
            // then finds mediaPlayer null and returns false.
            releaseMediaPlayer()
            setState(LocalTTSState.ERROR, PlayerError.ERROR_STREAMING_FAILED)
        }
    }

    //real release media player object 기능
    fun releaseMediaPlayer() {
        mediaPlayer?.let {
            Timber.d("releasing media player $it")
            it.release()
            mediaPlayer = null
        }
    }

    /**
     * MediaPlayer.isPlaying can throw in some states; any failure counts as not playing, and only
     * IllegalStateException is logged.
     */
    override fun isPlaying() = runCatching { mediaPlayer?.isPlaying == true }.onFailure { if (it is IllegalStateException) Timber.e(it,"MediaPlayer play catch error!!") }.getOrDefault(false)

    open fun startPlayback(resourceId: Int, listener: PlaybackListener?): Boolean {
        Timber.d("[start] id: $resourceId")
        // The lookup only builds a log message: a resource with no matching StatusCode or string
        // logs as 0, and a failed string lookup logs the number.
        val mappingRes = StatusCode.map.values.firstOrNull { it.localTtsResource == resourceId }
                ?: StatusCode.unknowns.firstOrNull { it.localTtsResource == resourceId }
        val stringRes = mappingRes?.stringRes ?: 0
        val message = if (stringRes == 0) {
            stringRes.toString()
        } else {
            runCatching { context.getString(stringRes) }.getOrDefault("$stringRes")
        }
        Timber.i("play embedded tts: $message")

        // STOP goes out before the listener is replaced, so the previous caller's listener hears
        // that its sound was cut off.
        if (isPlaying()) {
            setState(LocalTTSState.STOP)
        }

        this.listener = listener

        return runCatching {
            releaseMediaPlayer()

            prepareMediaPlayer(resourceId)
            // start returns Unit, so the elvis branch is taken only when preparation left no
            // player.
            mediaPlayer?.start() ?: return@runCatching false
            currentResourceId.set(resourceId)

            setState(LocalTTSState.START)
            return@runCatching true
        }.onFailure { e ->
            val err = when (e) {
                is IllegalArgumentException, is IllegalStateException, is SecurityException, is NullPointerException -> PlayerError.ERROR_STREAMING_FAILED
                else -> null
            }
            setState(LocalTTSState.ERROR, err)
        }.getOrDefault(false)
    }

    override fun stop() {
        Timber.d("[stop]")

        // Without a player, stop does nothing and emits no state.
        mediaPlayer?.let {
            try {
                it.stop()
                it.release()
                mediaPlayer = null
                setState(LocalTTSState.STOP)
            } catch (e: IllegalStateException) {
                setState(LocalTTSState.ERROR, PlayerError.ERROR_STREAMING_FAILED)
            }
        }
    }
}
