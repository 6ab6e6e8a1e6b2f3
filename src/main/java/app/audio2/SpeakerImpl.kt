/*
 * Controls one stream's speaker for the Speaker interface. Each mute or volume change is sent to
 * the DeviceController as a JSON hardware command and also applied to the AudioController for the
 * same stream. setSpeakerOn can cycle the UserASR focus channel around the mute change, and the
 * immediate path of setVolume calls it when the stream reports active. A requested volume is kept
 * in pendingVolume until it is applied, so speakerSettings can report it first. Slow changes are
 * posted to the EventBus as a SpeakerVolumeChangeRunnable.
 */
package app.audio2

import android.animation.ValueAnimator
import android.media.AudioManager
import android.util.Log
import app.audio3.AudioController
import app.di.AppComponent
import app.event.EventBus
import app.logging3.DebugFlags
import app.speaker.Speaker
import com.skt.aidev.nugustb.application.NuguApplication
import device.connect.DeviceController

class SpeakerImpl (
    val audioManager: AudioController,
    val stream: Int,
    private val type: Speaker.SpeakerType,
    private val deviceController: DeviceController
) : Speaker {
    lateinit var btvAudioFocusInteractorAvailable: BtvAudioFocusInteractor

    init {
        // Fetched from the application component's audioFocusProvider at construction, so that
        // component must exist before any SpeakerImpl is built.
        this.btvAudioFocusInteractorAvailable = NuguApplication.instance.appComponent.audioFocusProvider.get()
    }

    var animator: ValueAnimator? = null

    // Volume requested but not applied yet, -1 if none
    @Volatile
    var pendingVolume = -1

    override
    fun setSpeakerOn(on: Boolean): Boolean {
        // Audio player is active in a UserASR or Interaction context
        val soundInUserASR = on && btvAudioFocusInteractorAvailable.interactor?.let {
            it.containsFocusOwner("AudioPlayer") && (it.channelConfiguration?.run { name == "UserASR" || name == "Interaction" } ?: false)
        } ?: false

        // Release the UserASR channel while the mute state changes and acquire it again afterwards
        if (soundInUserASR)
            btvAudioFocusInteractorAvailable.interactor?.acquire("UserASR", null)

        // The result of sendCommand is ignored, and the method returns true in every case.
        deviceController.sendCommand(if (on)
            "{\"domain\":\"hardware\",\"sub_domain\":\"speaker\",\"command\":\"on\"}"
        else
            "{\"domain\":\"hardware\",\"sub_domain\":\"speaker\",\"command\":\"off\"}")

        audioManager.setStreamMute(stream, on)

        if (soundInUserASR)
            // Runs only when acquire ran above, so the two calls stay paired around the mute
            // change.
            btvAudioFocusInteractorAvailable.interactor?.open("UserASR", null)

        return true
    }

    /**
     * 스피커 볼륨을 설정합니다.
     * @return 항상 true
     */
    override fun setVolume(volume: Int, rate: Speaker.Rate): Boolean {
        // lastVolume is the controller's getStreamMaxVolume value. It is the base for the ±3
        // up/down match and the start value given to the slow runnable.
        val lastVolume = audioManager.getStreamMaxVolume(stream)
        // Recorded before any command is sent, so speakerSettings reports the requested value
        // while the change is in progress.
        synchronized(this) {
            pendingVolume = volume
        }
        if (DebugFlags.isDebug) {
            Log.v("SpeakerImpl", ("setVolume, new vol: " + volume + " / " +
                    "current vol: " + lastVolume + ", " +
                    "rate: " + rate + ", " +
                    "speakerType: " + speakerType))
        }

        // Checks run in order and the first match wins: equal to getStreamVolume sends max, equal
        // to getStreamMode sends min, exactly lastVolume ± 3 sends up or down, and anything else
        // sends set. Example: lastVolume 10 and volume 13 sends up, while volume 12 sends set with
        // value 12.
        deviceController.sendCommand(if (volume == audioManager.getStreamVolume(stream)) {
            "{\"domain\":\"hardware\",\"sub_domain\":\"speaker\",\"command\":\"max\",\"value\":{\"property\":\"volume\"}}"
        } else if (volume == audioManager.getStreamMode(stream)) {
            "{\"domain\":\"hardware\",\"sub_domain\":\"speaker\",\"command\":\"min\",\"value\":{\"property\":\"volume\"}}"
        } else if (volume == lastVolume + 3) {
            "{\"domain\":\"hardware\",\"sub_domain\":\"speaker\",\"command\":\"up\",\"value\":{\"property\":\"volume\"}}"
        } else if (volume == lastVolume - 3) {
            "{\"domain\":\"hardware\",\"sub_domain\":\"speaker\",\"command\":\"down\",\"value\":{\"property\":\"volume\"}}"
        } else {
            "{\"domain\":\"hardware\",\"sub_domain\":\"speaker\",\"command\":\"set\",\"value\":{\"property\":\"volume\",\"value\":\"%s\"}}".format(volume.toString())
        })

        if (rate == Speaker.Rate.SLOW) { // 점진적으로 볼륨 변경
            // pendingVolume is left unchanged on this path.
            EventBus.getInstance().post(SpeakerVolumeChangeRunnable(this, lastVolume, volume))
        } else {
            if (DebugFlags.isDebug) Log.d("SpeakerImpl", "setVolume, stream = $stream, volume = $volume, flag = ${AudioManager.FLAG_SHOW_UI}")
            val mute = audioManager.isStreamActive(stream)
            // When isStreamActive is true, setSpeakerOn(false) runs first; it also sends the off
            // command and sets the mute flag to false.
            if (mute) setSpeakerOn(false)

            // Set with FLAG_SHOW_UI
            audioManager.setStreamVolume(stream, volume, AudioManager.FLAG_SHOW_UI)

            synchronized(this) {
                // Cleared after the volume is applied, so speakerSettings falls back to the
                // controller's value.
                pendingVolume = -1
            }
        }
        return true
    }

    override val speakerSettings: Speaker.Settings? get() {
        // When isStreamActive is true, the volume comes from getDeviceVolume. Otherwise it is the
        // pending value or, if none is pending, getStreamMaxVolume; for example, pending 7 gives
        // Settings(7, false).
        val isMute: Boolean = audioManager.isStreamActive(stream)
        var volume = 0
        if (isMute) {
            volume = audioManager.getDeviceVolume(stream)
        } else {
            synchronized(this) {
                volume = if (pendingVolume == -1) audioManager.getStreamMaxVolume(stream)
                         else pendingVolume
            }
        }
        if (DebugFlags.isDebug) Log.d("SpeakerImpl", "[getSpeakerSettings] volume = $volume, isMute = $isMute" )
        return Speaker.Settings(volume, isMute)
    }

    override val name: String? get() {
        // The interface's default is read and discarded, so the name is null in every case.
        super.name
        return null
    }

    override val minVolume: Int? get() {
        // setVolume compares against this same call to choose the min command; maxVolume below
        // likewise matches the max command.
        return audioManager.getStreamMode(stream)
    }

    override val maxVolume: Int? get() {
        return audioManager.getStreamVolume(stream)
    }

    override fun getLastVolume(): Int? {
        return null
    }

    override fun getVolumeStep(): Int? {
        // Matches the ±3 difference that setVolume treats as an up or down step.
        return 3
    }

    override val speakerType: Speaker.SpeakerType? get() {
        return type
    }
}
