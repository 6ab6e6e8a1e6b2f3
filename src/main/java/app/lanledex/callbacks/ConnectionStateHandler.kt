/*
 * Callback on paired ASR and speech detector states that releases the client manager only when
 * connectionHandler reports not busy, ASR is Idle and wakeup is inactive.
 */
package app.lanledex.callbacks

import app.asr.AsrAgent
import app.speech2.SpeechDetector
import com.skt.aidev.nugustb.service.model.NuguServiceSdkModel

class ConnectionStateHandler(
    private val model: NuguServiceSdkModel
) : Function1<Pair<AsrAgent.ActiveState, SpeechDetector.DetectorState>, Unit> {
    override fun invoke(p1: Pair<AsrAgent.ActiveState, SpeechDetector.DetectorState>) {
        val (asr, vad) = p1
        if (model.connectionHandler.isAiStbNotBusy() && asr is AsrAgent.ActiveState.Idle) {
            if (!model.clientManager.isWakeupActive()) {
                model.clientManager.release()
            }
        }
    }
}
