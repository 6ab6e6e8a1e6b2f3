/*
 * Turns speech detector transitions, given as a previous and a current state, into ASR state
 * commands. An offline guard runs first. Next come the wake-up and waiting commands that depend on
 * the transition, and last a command chosen from the current state alone, so one call can send two
 * commands.
 */
package app.device2

import android.util.Log
import app.logging3.DebugFlags
import app.speech2.SpeechDetector.DetectorState
import com.skt.aidev.nugustb.device.model.DeviceType

class SpeechRecognizerStateFunction(private val handler: StbCoordinator) : (Pair<DetectorState, DetectorState>) -> Unit {
    override fun invoke(pair: Pair<DetectorState, DetectorState>) {
        val prevState = pair.first
        val currentState = pair.second
        if (DebugFlags.debugEnabled) {
            Log.d(
                "DeviceCommandSender",
                "handleSpeechRecognizerState, prevState = $prevState, currentState = $currentState"
            )
        }
        // Without internet, a move into EXPECTING_SPEECH or WAITING sends nothing at all,
        // including the wake-up checks below. Other states are still reported.
        if (!this.handler.internetAvailableSubject.isInternetAvailable()) {
            if ((currentState == DetectorState.EXPECTING_SPEECH || currentState == DetectorState.WAITING)) {
                return
            }
        }
        var message: String? = null
        // WAITING to EXPECTING_SPEECH sends asr_wake_up here and then asr_ready from the when
        // block below, two commands in that order.
        if (prevState == DetectorState.WAITING && currentState == DetectorState.EXPECTING_SPEECH) {
            this.handler.deviceController.sendCommand("{\"domain\":\"nugu_state\",\"sub_domain\":\"asr\",\"command\":\"asr_wake_up\"}")
        }
        // On isAiStb2 devices, STOP to EXPECTING_SPEECH gets the same wake-up then ready pair.
        if (DeviceType.isAiStb2(this.handler.deviceType) && prevState == DetectorState.STOP && currentState == DetectorState.EXPECTING_SPEECH) {
            this.handler.deviceController.sendCommand("{\"domain\":\"nugu_state\",\"sub_domain\":\"asr\",\"command\":\"asr_wake_up\"}")
        }
        // On isAiStb2 devices, SPEECH_END to WAITING while integrated TTS is playing sends the
        // waiting trigger and then TTS start. It then returns, so the when block does not send
        // asr_waiting_trigger a second time.
        if (DeviceType.isAiStb2(this.handler.deviceType) && prevState == DetectorState.SPEECH_END && currentState == DetectorState.WAITING && this.handler.integratedTtsStateInfoSubject.isPlaying2()) {
            this.handler.deviceController.sendCommand("{\"domain\":\"nugu_state\",\"sub_domain\":\"asr\",\"command\":\"asr_waiting_trigger\"}")
            this.handler.deviceController.sendCommand("{\"domain\":\"nugu_state\",\"sub_domain\":\"tts\",\"command\":\"tts_speech_start\"}")
            return
        }
        when (currentState) {
            DetectorState.WAITING -> {
                message = "{\"domain\":\"nugu_state\",\"sub_domain\":\"asr\",\"command\":\"asr_waiting_trigger\"}"
            }
            DetectorState.WAKEUP -> {
                message = "{\"domain\":\"nugu_state\",\"sub_domain\":\"asr\",\"command\":\"asr_wake_up\"}"
            }
            DetectorState.EXPECTING_SPEECH -> {
                message = "{\"domain\":\"nugu_state\",\"sub_domain\":\"asr\",\"command\":\"asr_ready\"}"
            }
            DetectorState.SPEECH_START -> {
                message = "{\"domain\":\"nugu_state\",\"sub_domain\":\"asr\",\"command\":\"asr_speech_start\"}"
            }
            DetectorState.SPEECH_END -> {
                message = "{\"domain\":\"nugu_state\",\"sub_domain\":\"asr\",\"command\":\"asr_speech_end\"}"
            }
            else -> {

            }
        }
        // States outside the five listed, such as STOP, leave message null, so nothing is sent
        // here.
        message?.let {
            this.handler.deviceController.sendCommand(it)
        }
    }
}
