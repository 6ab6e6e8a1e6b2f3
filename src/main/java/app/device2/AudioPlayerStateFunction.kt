/*
 * Reacts to player playback states, each paired with a context that is only logged. Playing first
 * stops Bluetooth audio if the pending request holder's Bluetooth host is powered on, and then
 * runs the play command through PlayCommandAction. Stopped sends a media stop command, and other
 * states are ignored.
 */
package app.device2

import android.util.Log
import app.audio.Player2.Context2
import app.audio.Player2.PlaybackState
import app.bluetooth3.BluetoothHostHolder
import app.bluetooth3.BluetoothListener
import app.logging3.DebugFlags
import io.reactivex.rxjava3.kotlin.subscribeBy
import com.skt.aidev.nugustb.device.model.DeviceType
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.core.Completable

class AudioPlayerStateFunction(private val handler: StbCoordinator) : (Pair<PlaybackState, Context2>) -> Unit {
    override fun invoke(pair: Pair<PlaybackState, Context2>) {
        val state = pair.first
        val context = pair.second
        if (DebugFlags.debugEnabled) {
            Log.d("DeviceCommandSender", "handleAudioPlayerState, state = $state, context = $context")
        }
        when (state) {
            PlaybackState.PLAYING -> {
                // A null holder or null host makes the comparison false, so no Bluetooth stop is
                // sent.
                val holder: BluetoothHostHolder? = this.handler.pendingRequestHolder
                if (holder?.getBluetoothHost()?.state == BluetoothListener.PowerState.ON) {
                    // This stop call is made before the play command on both device paths below,
                    // the delayed one and the immediate one.
                    handler.getDeviceController()
                        .send("{\"domain\":\"hardware\",\"sub_domain\":\"bluetooth\",\"command\":\"stop\"}")
                }
                val currentStateRunnable = PlayCommandAction(handler)
                // On isAiStb2 devices, the play command runs when a 100 ms Completable.timer, cut short
                // by the clear signal, completes; errors go to ErrorLogger. Other devices run it at once.
                if (DeviceType.isAiStb2(handler.deviceType)) {
                    Completable.timer(100L, TimeUnit.MILLISECONDS)
                        .takeUntil(handler.clearSignal)
                        .subscribeBy(onError = ErrorLogger(), onComplete = currentStateRunnable)
                } else {
                    currentStateRunnable()
                }
            }
            // Stopped sends the media stop command directly, with no Bluetooth check and no delay.
            PlaybackState.STOPPED -> {
                this.handler.getDeviceController()
                    .send("{\"domain\":\"nugu_state\",\"sub_domain\":\"media\",\"command\":\"stop\"}")
            }
            else -> {}
        }
    }
}
