/*
 * Creates speakers by type, but only for devices in the AISTB group. NUGU gets a SpeakerImpl on
 * the current stream with the device controller, and CALL gets a CallSpeaker with the beep player;
 * any other type or group gets null.
 */
package app.audio2

import app.audio3.AudioController
import app.audio3.SoundPlayer
import app.speaker.Speaker
import app.speaker.SpeakerProvider
import app.speaker.SpeakerType
import com.skt.aidev.nugustb.device.model.DeviceType
import com.skt.aidev.nugustb.device.model.StbGroup
import device.connect.DeviceController

class SpeakerFactory(
    private val deviceType: DeviceType,
    private val audioManager: AudioController,
    private val deviceController: DeviceController,
    private val beepPlayer: SoundPlayer
) : SpeakerProvider {
    override fun create(type: SpeakerType): Speaker? = when(type) {
        SpeakerType.NUGU ->
            if (deviceType.getGroup() == StbGroup.AISTB)
                SpeakerImpl(audioManager, audioManager.getCurrentStream(), type, deviceController) else null
        SpeakerType.CALL -> if (deviceType.getGroup() == StbGroup.AISTB) CallSpeaker(audioManager, beepPlayer) else null
        else -> null
    }
}
