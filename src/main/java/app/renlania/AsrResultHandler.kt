/*
 * Receives speech-recognition results and shows their text on the voice chrome view model, logging
 * each one when debug logging is on.
 */
package app.renlania

import android.util.Log
import app.logging3.DebugFlags
import com.skt.aidev.nugustb.nugusdk.client.model.AsrResultInfo
import com.skt.aidev.nugustb.ui.voicechrome.VoiceChromeViewModel

class AsrResultHandler(private val viewModel: VoiceChromeViewModel) : (AsrResultInfo) -> Unit {
    override fun invoke(asrResultInfo: AsrResultInfo) {
        if (DebugFlags.logEnabled) Log.d(
            "VoiceChromeUIService", "asrResultInfo received, asrResultInfo = $asrResultInfo"
        )

        // Partial and complete results update the shown text alike; any other result kind leaves
        // the view model unchanged.
        when (asrResultInfo) {
            is AsrResultInfo.PartialResult -> viewModel.setAsrResult(asrResultInfo.result)
            is AsrResultInfo.CompleteResult -> viewModel.setAsrResult(asrResultInfo.result)
            else -> Unit
        }
    }
}
