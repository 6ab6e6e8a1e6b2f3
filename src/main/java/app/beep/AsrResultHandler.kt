/*
 * Turns each speech-recognition result into a beep request on BeepController: a cancel plays the
 * failure beep unless the one-shot ignoreFailureBeep flag is set, a listening-timeout error plays
 * it only when the result allows an effect beep, and a complete result plays the success beep;
 * other results do nothing.
 */
package app.beep

import android.util.Log
import app.asr.AsrAgent
import app.audio3.SoundEffect
import app.logging3.DebugFlags
import com.skt.aidev.nugustb.nugusdk.client.model.AsrResultInfo

class AsrResultHandler(private val receiver: BeepController) :
    (AsrResultInfo) -> Unit {
    override fun invoke(asrResultInfo: AsrResultInfo){
        if (DebugFlags.isDebug) {
            Log.d("BeepControllerImpl", "handleAsrResultInfo, asrResultInfo = $asrResultInfo")
        }
        when (asrResultInfo) {
            is AsrResultInfo.Cancel -> {
                if (!receiver.ignoreFailureBeep) {
                    receiver.playBeepIfPossible(SoundEffect.FAILURE)
                } else {
                    if (DebugFlags.isDebug) {
                        Log.d("BeepControllerImpl", "ASR cancel from text command. Ignore failure beep")
                    }
                }
                // Cleared on every cancel, so the flag suppresses at most one failure beep.
                receiver.ignoreFailureBeep = false
            }
            is AsrResultInfo.Error -> {
                if (asrResultInfo.error == AsrAgent.ErrorType.ERROR_LISTENING_TIMEOUT && asrResultInfo.allowEffectBeep) {
                    receiver.playBeepIfPossible(SoundEffect.FAILURE)
                }
            }
            is AsrResultInfo.CompleteResult -> {
                receiver.playBeepIfPossible(SoundEffect.SUCCESS)
            }
            else -> Unit
        }
    }
}
