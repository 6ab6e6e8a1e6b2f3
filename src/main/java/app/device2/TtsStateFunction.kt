/*
 * Reports integrated TTS playback changes as device commands. Playing normally sends
 * tts_speech_start, and finished or stopped sends tts_speech_end. An error TTS instead sends an
 * ASR command: asr_error when it starts playing and asr_waiting_trigger when it finishes. Other
 * state kinds send nothing.
 */
package app.device2

import android.util.Log
import app.logging3.DebugFlags
import com.skt.aidev.nugustb.nugusdk.client.model.IntegratedTtsStateInfo

class TtsStateFunction(private val handler: StbCoordinator) : (IntegratedTtsStateInfo) -> Unit {
    override fun invoke(ttsStateInfo: IntegratedTtsStateInfo) {
        if (DebugFlags.debugEnabled) {
            Log.d(
                "DeviceCommandSender",
                "handleTtsState, ttsStateInfo = $ttsStateInfo"
            )
        }
        if (ttsStateInfo is IntegratedTtsStateInfo.Playing) {
            val playing = ttsStateInfo as IntegratedTtsStateInfo.Playing
            // The error check comes first and returns, so an error TTS never sends
            // tts_speech_start.
            if (playing.isErrorTts()) {
                this.handler.getDeviceController()
                    .send("{\"domain\":\"nugu_state\",\"sub_domain\":\"asr\",\"command\":\"asr_error\"}")
                return
            }
            this.handler.getDeviceController()
                .send("{\"domain\":\"nugu_state\",\"sub_domain\":\"tts\",\"command\":\"tts_speech_start\"}")
        } else if (ttsStateInfo is IntegratedTtsStateInfo.Finished) {
            val finished = ttsStateInfo as IntegratedTtsStateInfo.Finished
            // A finished error TTS returns after the waiting trigger, so tts_speech_end is not
            // sent for it.
            if (finished.isErrorTts()) {
                this.handler.getDeviceController()
                    .send("{\"domain\":\"nugu_state\",\"sub_domain\":\"asr\",\"command\":\"asr_waiting_trigger\"}")
                return
            }
            this.handler.getDeviceController()
                .send("{\"domain\":\"nugu_state\",\"sub_domain\":\"tts\",\"command\":\"tts_speech_end\"}")
        } else if (ttsStateInfo is IntegratedTtsStateInfo.Stopped) {
            // Stopped has no error check, so it always sends tts_speech_end.
            this.handler.getDeviceController()
                .send("{\"domain\":\"nugu_state\",\"sub_domain\":\"tts\",\"command\":\"tts_speech_end\"}")
        }
    }
}
