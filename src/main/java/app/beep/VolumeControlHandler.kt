/*
 * Plays the volume-control beep on the stream named in each audio status change, but only when the
 * beep state is "on", the client reports not enabled, neither local TTS nor the client is playing,
 * and no NUGU call is ringing or incoming.
 */
package app.beep

import app.audio3.AudioStatus
import app.audio3.SoundEffect
import app.call2.CallState
import com.skt.aidev.nugustb.device.model.DeviceType

class VolumeControlHandler(val beepController: BeepController) : (AudioStatus) -> Unit {
    override fun invoke(status: AudioStatus) {
        if (beepController.preferenceManager.beepState == "on" && !beepController.clientManager.isEnabled()) {
            val isTTSPlaying = beepController.localTTSManager.isPlaying()
            val isResumePossible = isTTSPlaying || beepController.clientManager.isPlaying()

            // No volume beep while something is playing or a NUGU call is ringing
            if (!isResumePossible) {
                // The call session is resolved only on devices that use NUGU call.
                val hasActiveNuguCallClient = DeviceType.useNuguCall(beepController.deviceType) &&
                    (beepController.nuguCallManager.get().getCallState() == CallState.RINGING || beepController.nuguCallManager.get().getCallState() == CallState.INCOMING)

                if (!hasActiveNuguCallClient) {
                    beepController.beepPlayer.play(SoundEffect.VOLUME_CONTROL, status.stream, null)
                }
            }
        }
    }
}
