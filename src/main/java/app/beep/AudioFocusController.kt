/*
 * Requests and abandons transient exclusive audio focus through the platform AudioManager and
 * publishes the focus state. isPrepared requests focus and stop abandons it. Each takes a lock on
 * the controller and records success through setFocusState. AudioFocusListener calls setFocusState
 * when the system later changes focus. setFocusState keeps an atomic flag that isBuffering reads,
 * and pushes a (granted, notifyListeners) pair into a subject that getPlayingState exposes, with
 * the second value false for changes the controller makes itself and true for changes the system
 * reports.
 */
package app.beep

import android.content.Context
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.logging3.DebugFlags
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

class AudioFocusController(private val context: Context) : PlaybackStateSource {
    /**
     * BehaviorSubject keeps the latest pair, so a new subscriber of getPlayingState first receives
     * the current state, once any state has been set.
     */
    private val focusSubject: BehaviorSubject<Pair<Boolean, Boolean>> = BehaviorSubject.create()
    private var isFocusGranted = AtomicBoolean(false)
    /**
     * The listener receives this controller, and the Handler on the main looper means system focus
     * changes reach setFocusState on the main thread.
     */
    private val focusRequest: AudioFocusRequestCompat =
        AudioFocusRequestCompat.Builder(
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE)
            .setOnAudioFocusChangeListener(AudioFocusListener(this),
            Handler(Looper.getMainLooper()))
            .setWillPauseWhenDucked(false)
            .build()

    /**
     * True while focus is held according to the last setFocusState call; read without taking the
     * lock that isPrepared and stop use.
     */
    override fun isBuffering(): Boolean
        = isFocusGranted.get()

    /**
     * Consecutive equal pairs are dropped, so setting the same state twice in a row emits once.
     */
    override fun getPlayingState(): Observable<Pair<Boolean, Boolean>>
        = focusSubject.distinctUntilChanged().serialize()

    override fun isPrepared(): Boolean {
        return synchronized(this) {
            // Any exception from getSystemService, or a service that isn't an AudioManager, yields
            // null, and the request is then reported as failed.
            val audioManager: AudioManager? = runCatching {
                (context.getSystemService("audio") as? AudioManager).also {
                    if (it == null) {
                        Timber.w("[AUDIO MANAGER NULL] Failed to get system service for audio]")
                    }
                }
            }.getOrNull()

            return if (audioManager != null) {
                val result = runCatching {
                    // An exception here is logged and treated as AUDIOFOCUS_REQUEST_FAILED. Any
                    // other result, granted or delayed, counts as success and marks focus granted
                    // without notifying listeners.
                    AudioManagerCompat.requestAudioFocus(audioManager, focusRequest)
                }.onFailure {
                    Timber.w("[requestAudioFocus] Failed: $it")
                }.getOrNull() ?: AudioManager.AUDIOFOCUS_REQUEST_FAILED
                if (DebugFlags.DEBUG) Log.d(
                    "AudioFocusAcquisitor", "[requestAudioFocus] result: $result")
                (result != AudioManager.AUDIOFOCUS_REQUEST_FAILED)
                    .also { if (it) setFocusState(true, false) }
            } else {
                Timber.w("[requestAudioFocus] Failed to requestAudioFocus. AudioManager is NULL")
                false
            }
        }
    }

    override fun stop() {
        synchronized(this) {
            val audioManager: AudioManager? = runCatching {
                (context.getSystemService("audio") as? AudioManager).also {
                    if (it == null) {
                        Timber.w("[AUDIO MANAGER NULL] Failed to get system service for audio]")
                    }
                }
            }.getOrNull()

            if (audioManager != null) {
                // An exception here falls back to 0, which equals AUDIOFOCUS_REQUEST_FAILED, so a
                // failed abandon leaves the recorded state unchanged.
                val result: Int = runCatching {
                    val request = requireNotNull(focusRequest) { "AudioFocusRequestCompat must not be null" }
                    // From API 26 the request object itself is abandoned; older versions abandon
                    // by the listener the request carries.
                    if (Build.VERSION.SDK_INT >= 26) {
                        AudioManagerCompat.abandonAudioFocusRequest(audioManager, request)
                    } else {
                        audioManager.abandonAudioFocus(request.onAudioFocusChangeListener)
                    }
                }.onFailure {
                    Timber.w("[abandonAudioFocus] Failed: $it")
                }.getOrNull() ?: 0
                if (DebugFlags.DEBUG) Log.d(
                    "AudioFocusAcquisitor", "[abandonAudioFocus] result: $result")
                if (result != AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                    setFocusState(false, false)
                }
            } else {
                Timber.w("[abandonAudioFocus] Failed to abandonAudioFocusRequest. AudioManager is NULL")
            }
        }
    }

    /**
     * The flag is set before the pair is emitted, so a subscriber reacting to the pair already
     * sees isBuffering updated.
     */
    fun setFocusState(isGranted: Boolean, notifyListeners: Boolean) {
        isFocusGranted.set(isGranted)
        focusSubject.onNext(isGranted to notifyListeners)
    }

}
