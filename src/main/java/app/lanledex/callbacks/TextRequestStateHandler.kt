/*
 * Acts only on Cancelled dialog request events. All other events are ignored.
 */
package app.lanledex.callbacks

import android.util.Log
import app.asr.AsrAgent
import app.logging3.DebugFlags
import com.skt.aidev.nugustb.service.model.NuguServiceSdkModel
import app.events2.DialogRequestEvent

class TextRequestStateHandler(private val model: NuguServiceSdkModel) :
    Function1<DialogRequestEvent, Unit> {
    override fun invoke(textRequestState: DialogRequestEvent) {
        if (textRequestState is DialogRequestEvent.Cancelled) {
            val trigger = model.asrStateQueryable.trigger
            // Listening is stopped only when an ASR trigger exists and is not Idle. A null trigger
            // is treated as not listening.
            if (trigger != null && trigger !is AsrAgent.ActiveState.Idle) {
                if (DebugFlags.isDebug) {
                    Log.d(
                        "NuguServiceSdkModel",
                        "call stopListening because text command is requested by nugu app"
                    )
                }
                model.clientManager.stopListening()
            }
            // This check does not depend on the ASR check above, so local TTS is halted even when
            // ASR is idle.
            if (model.localTTSManager.isPlaying()) {
                model.localTTSManager.stop()
            }
        }
    }
}
