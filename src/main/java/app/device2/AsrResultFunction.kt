/*
 * Turns speech recognition results into ASR state commands for the device controller. A complete
 * result sends two commands in order: first asr_result, then a receive_intelligence_card notice
 * whose value is a nested JSON string with escaped quotes. A cancel sends asr_cancel.
 */
package app.device2

import android.util.Log
import app.logging3.DebugFlags
import com.skt.aidev.nugustb.nugusdk.client.model.AsrResultInfo

class AsrResultFunction(private val handler: StbCoordinator) : (AsrResultInfo) -> Unit {
    override fun invoke(asrResultInfo: AsrResultInfo) {
        if (DebugFlags.debugEnabled) {
            Log.d(
                "DeviceCommandSender",
                "handleAsrResultInfo, asrResultInfo = $asrResultInfo"
            )
        }
        when (asrResultInfo) {
            is AsrResultInfo.CompleteResult -> {
                handler.deviceController.sendCommand("{\"domain\":\"nugu_state\",\"sub_domain\":\"asr\",\"command\":\"asr_result\"}")
                handler.deviceController.sendCommand("{\"domain\":\"nugu_state\",\"sub_domain\":\"rdv\",\"command\":\"receive_intelligence_card\",\"value\":{\"value\": \"{\\\"has_tts\\\":\\\"false\\\",\\\"is_error\\\":\\\"false\\\",\\\"original_type\\\":\\\"basic\\\",\\\"request_owner\\\":\\\"self\\\",\\\"request_type\\\":\\\"asr\\\"}\"}}")
            }
            is AsrResultInfo.Cancel -> {
                handler.deviceController.sendCommand("{\"domain\":\"nugu_state\",\"sub_domain\":\"asr\",\"command\":\"asr_cancel\"}")
            }
            is AsrResultInfo.Error -> {
                // An error sends asr_cancel only while the internet is reported available, so an
                // offline error sends nothing. Result types other than these three are ignored.
                if (handler.internetAvailableSubject.isInternetAvailable()) {
                    handler.deviceController.sendCommand("{\"domain\":\"nugu_state\",\"sub_domain\":\"asr\",\"command\":\"asr_cancel\"}")
                }
            }
            else -> {}
        }
    }
}
