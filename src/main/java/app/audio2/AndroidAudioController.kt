/*
 * Adapts Android's AudioManager to the AudioController interface. Stream numbers come from the
 * AudioStreamInfo held in streamInfo, while volume, mute, mode and speaker calls go to the system
 * audio service. streamInfo is fetched at construction and fetched again when the firmwareVersion
 * setting passes StatePredicate.flagEnabled on an AI700, after which the call service is told to
 * update its streams. Volume and mute changes made here are pushed to getStatusFlow subscribers as
 * AudioStatus values, and most volume calls log failures and return fallback values instead of
 * throwing.
 */
package app.audio2

import android.content.Context
import android.media.AudioManager
import app.audio3.AudioController
import app.audio3.AudioStatus
import app.call.CallService
import app.dispatch.StatePredicate
import app.prefs.PreferenceManager
import app.prefs.Setting
import com.skt.aidev.nugustb.device.model.DeviceType
import com.skt.aidev.nugustb.nugusdk.audio.model.AudioStreamInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.PublishSubject
import timber.log.Timber
import dagger.Lazy
import javax.inject.Provider

class AndroidAudioController(
    val context: Context,
    val deviceType: DeviceType,
    val preferenceManager: PreferenceManager,
    val audioStreamInfoProvider: xh.a_2<AudioStreamInfo>,
    val callDelegate: Lazy<CallService>
) : AudioController {

    /**
     * Replaced by the firmware subscription in init, so every getter below reads whichever info
     * was fetched last.
     */
    private var streamInfo: AudioStreamInfo = audioStreamInfoProvider.get()
    /**
     * A PublishSubject has no replay, so subscribers only see statuses emitted after they
     * subscribe.
     */
    private val publisher = PublishSubject.create<AudioStatus>()

    init {
        // Reload the stream info when an AI700 reports a new firmware version
        preferenceManager.observe(Setting.firmwareVersion)
            .filter(StatePredicate.flagEnabled)
            .subscribeBy(ErrorLogger) {
                // The device check sits inside the subscriber, so firmware changes are still
                // observed on other devices but ignored.
                if (deviceType == DeviceType.BKO_AI700) {
                    Timber.d("Find new AI700 firmware version. Check stream info. ${it.value}")
                    streamInfo = audioStreamInfoProvider.get()
                    // getVolume2 returns streamInfo.ringStream, so both arguments are the ring
                    // stream of the info loaded just above.
                    callDelegate.get()?.updateAudioStreams(getVolume2(), getVolume2())
                }
            }
    }

    override fun getStatusFlow(): Observable<AudioStatus> {
        return publisher
    }

    override fun getMaxVolume2(): Int {
        val audioManager = audioManager
        var result = 0
        if (audioManager != null) {
            // Returns the AudioManager's current mode rather than a volume; 0 when the service is
            // unavailable.
            result = audioManager.mode
        } else {
            Timber.w("AndroidAudioManager is null!")
        }
        return result
    }

    override fun getMinVolume(): Int {
        return streamInfo.ringbackStream
    }

    override fun getVolume2(): Int {
        return streamInfo.ringStream
    }

    override fun getStream(): Int {
        return streamInfo.ttsStream
    }

    /**
     * This casts directly instead of using the audioManager property, so a missing service throws
     * here rather than being logged.
     */
    override fun setMode(mode: Int) {
        (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).mode = mode
    }

    override fun setSpeakerOn(on: Boolean) {
        (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).isSpeakerphoneOn = on
    }

    override fun getMode(): Int {
        return streamInfo.alarmStream
    }

    override fun getCurrentStream(): Int {
        return streamInfo.audioStream
    }

    override fun getDefaultStream(): Int {
        return streamInfo.beepStream
    }

    /**
     * Recomputed on every access. Any exception from getSystemService becomes null, and callers
     * treat null as no service.
     */
    private val audioManager: AudioManager?
        private get() {
            return try {
                val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
                if (audioManager == null) {
                    Timber.w("[AUDIO MANAGER NULL] Failed to get system service for audio]")
                }
                audioManager
            } catch (t: Throwable) {
                null
            }
        }

    /**
     * The stream argument is written into AudioManager.mode; with no service this does nothing.
     */
    override fun setStream(stream: Int) {
        audioManager?.let { manager: AudioManager ->
            manager.mode = stream
        }
    }

    /**
     * Reads the stream's current volume through getStreamVolume; a missing service or a thrown
     * error both give 0.
     */
    override fun getStreamMaxVolume(stream: Int): Int {
        return kotlin.runCatching {
            val audioManager = audioManager
            if (audioManager != null) {
                audioManager.getStreamVolume(stream)
            } else {
                Timber.w("AndroidAudioManager is null!")
                0
            }
        }.onFailure {
            Timber.e("getVolume($stream) failed by $it")
        }.getOrDefault(0)
    }

    /**
     * getOrDefault's argument is evaluated eagerly, so getStreamMaxVolume runs even on success.
     * With a null manager, method is null and the cast to Int throws, so the current volume is
     * returned instead.
     */
    override fun getDeviceVolume(stream: Int): Int {
        return kotlin.runCatching {
            // Hidden AudioManager API, reached through reflection
            val method =
                audioManager?.javaClass?.getDeclaredMethod(
                    "getLastAudibleStreamVolume",
                    Int::class.java
                )
            method?.isAccessible = true
            (method?.invoke(audioManager, stream) as Int)
                .also { value -> Timber.d("getLastAudibleStreamVolume : $value") }
        }.onFailure {
            Timber.e("getLastAudibleStreamVolume() failed by $it")
        }.getOrDefault(getStreamMaxVolume(stream))
    }

    override fun setStreamVolume(stream: Int, volume: Int, flags: Int) {
        kotlin.runCatching {
            val audioManager = audioManager
            if (audioManager != null) {
                audioManager.setStreamVolume(stream, volume, flags)
                // Reports the requested volume, and its third field comes from isStreamActive,
                // which is evaluated after the volume was set.
                publisher.onNext(
                    AudioStatus(
                        stream,
                        volume,
                        isStreamActive(stream)
                    )
                )
            } else {
                Timber.w("AndroidAudioManager is null!")
            }
        }.onFailure {
            Timber.e("setVolume($stream) failed by $it")
        }
    }

    /**
     * Returns AudioManager.getStreamMaxVolume, falling back to 32 when the service is null or the
     * call throws.
     */
    override fun getStreamVolume(stream: Int): Int {
        return kotlin.runCatching {
            audioManager?.getStreamMaxVolume(stream) ?: 32
        }.onFailure {
            Timber.e("getMaxVolume($stream) failed by $it")
        }.getOrDefault(32)
    }

    /**
     * Returns 0 for every stream.
     */
    override fun getStreamMode(stream: Int): Int {
        return 0
    }

    override fun setStreamMute(stream: Int, mute: Boolean) {
        kotlin.runCatching {
            // With a null manager, the adjustment is skipped but a status is still published, and
            // its volume reads as 0.
            audioManager?.adjustStreamVolume(
                stream,
                if (mute) AudioManager.ADJUST_MUTE else AudioManager.ADJUST_UNMUTE,
                AudioManager.FLAG_SHOW_UI
            )
            publisher.onNext(
                AudioStatus(
                    stream,
                    getStreamMaxVolume(stream),
                    isStreamActive(stream)
                )
            )
        }.onFailure {
            Timber.e("mute($stream) is failed by $it")
        }
    }

    private fun isStreamMuted(stream: Int): Boolean {
        return audioManager?.isStreamMute(stream) ?: false
    }

    /**
     * The mute flag drives speakerphone state; a null service makes this a no-op.
     */
    override fun setMute(mute: Boolean) {
        audioManager?.let { manager: AudioManager ->
            manager.isSpeakerphoneOn = mute
        }
    }

    /**
     * True when the stream is muted or its current volume reads 0, so a muted stream at volume 5
     * gives true; errors give false.
     */
    override fun isStreamActive(stream: Int): Boolean {
        return kotlin.runCatching {
            isStreamMuted(stream) || getStreamMaxVolume(stream) == 0
        }.onFailure {
            Timber.e("isMute($stream) is failed by $it")
        }.getOrDefault(false)
    }
}
