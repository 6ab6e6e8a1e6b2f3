/*
 * Handles remote-control key events for the voice chrome service and returns whether the event was
 * consumed. Home, out and back close the RTT guide or, in an active state, start listening or
 * reset the session; mic and rewind send RTT broadcasts while the guide shows. Volume keys pass
 * through, status keys are swallowed silently and any other key shows a toast.
 */
package app.renlania

import android.os.Build
import android.util.Log
import android.view.KeyEvent
import app.binding.RenlaNiaBinding
import app.logging3.DebugFlags
import app.remote.keys.KeyCodeInfo
import app.alert2.showToastRes
import com.skt.aidev.nugustb.R
import com.skt.aidev.nugustb.business.external.model.ControlTypeValueInfo
import com.skt.aidev.nugustb.business.external.model.ExtraKey
import com.skt.aidev.nugustb.ui.voicechrome.VoiceChromeUIService
import com.skt.aidev.nugustb.ui.voicechrome.VoiceChromeViewModel

class RcuKeyReceiver(private val receiver: VoiceChromeUIService) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (DebugFlags.logEnabled) Log.v(
            "VoiceChromeUIService",
            "[onRcuKeyReceived]: event: $event"
        )

        // Without a binding or its view model the event is not consumed.
        val binding: RenlaNiaBinding = receiver.binding ?: return false
        val viewModel: VoiceChromeViewModel = binding.mViewModel ?: return false
        // The key code set is read from the provider on every event.
        val keyCodeInfo: KeyCodeInfo = receiver.stbKeyCodeProvider.keyCodeSet

        // Only key-down events are handled; every other action returns false.
        if (event.action == KeyEvent.ACTION_DOWN) {
            val keyCode = event.keyCode
            if (keyCode == keyCodeInfo.rcuHomeKey || keyCode == keyCodeInfo.rcuOutKey || keyCode == keyCodeInfo.rcuBackKey) {
                // With the guide showing, these keys only dismiss it, whatever the state.
                if (viewModel.isRttGuideShow) {
                    receiver.clientManager.dismiss()
                    viewModel.isRttGuideShow = false
                } else if (viewModel.isStateActive) {
                    // Home and out mark the active call as requested before asking to listen; back
                    // resets the session while TTS plays and otherwise asks to listen.
                    if (event.keyCode != keyCodeInfo.rcuBackKey) {
                        receiver.clientManager.getPlatform().getActiveCall()?.setRequested(true)
                        receiver.clientManager.requestListening(true)
                    } else if (receiver.ttsStateSubject.isPlaying2()) {
                        receiver.clientManager.resetSession()
                    } else {
                        receiver.clientManager.requestListening(true)
                    }
                }
            } else if (keyCode == keyCodeInfo.rcuMicKey) {
                if (viewModel.isRttGuideShow) {
                    // The mic key sends an rtt off control and the rewind key below sends
                    // show_guide; both clear the guide flag and do nothing without a guide.
                    receiver.externalBroadcastSender.sendBroadcast(
                        "NUGU_AI_BROADCAST_TO_APP",
                        ExtraKey.PARAM,
                        receiver.gson.toJson(ControlTypeValueInfo("rtt", "off"))
                    )
                    viewModel.isRttGuideShow = false
                }
            } else if (keyCode == keyCodeInfo.rcuRewindKey) {
                if (viewModel.isRttGuideShow) {
                    receiver.externalBroadcastSender.sendBroadcast(
                        "NUGU_AI_BROADCAST_TO_APP",
                        ExtraKey.PARAM,
                        receiver.gson.toJson(ControlTypeValueInfo("rtt", "show_guide"))
                    )
                    viewModel.isRttGuideShow = false
                }
            } else if (keyCode == keyCodeInfo.rcuVolumeUpKey || keyCode == keyCodeInfo.rcuVolumeDownKey) {
                // Volume keys are not consumed
                return false
            } else if (!(keyCode == keyCodeInfo.rcuHomeBatteryNormal || keyCode == keyCodeInfo.rcuHomeBatteryLow ||
                        keyCode == keyCodeInfo.rcuHomeBatteryEmpty || keyCode == keyCodeInfo.rcuBatteryCharging ||
                        keyCode == keyCodeInfo.rcuBatteryChargeEnd || keyCode == keyCodeInfo.kidsBatteryCharging ||
                        keyCode == keyCodeInfo.kidsBatteryChargeEnd || keyCode == keyCodeInfo.rcuEarphoneConnectKey)
            ) {
                // Battery and earphone status codes skip this toast and are still consumed; the
                // toast style depends on whether the API level is at least O.
                receiver.showToastRes(R.string.toast_not_operate_key, useSuperToast = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            }
            return true
        }
        return false
    }
}
