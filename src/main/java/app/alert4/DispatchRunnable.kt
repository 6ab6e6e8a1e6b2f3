/*
 * Packs twelve numbered deferred actions into one Runnable, choosing the action by kind and
 * casting target to the type that action needs. Most branches stop, release or reset something: a
 * recorder, a recognizer thread, ASR listeners and a timeout, nudge data, a gateway client, or a
 * speech session. Other branches start service discovery, a swipe animation, a plain lambda, or
 * the OAuth web view. Any kind outside 0 to 11 reports ERROR to EndpointCallbacks for both
 * endpoint and detector state.
 */
package app.alert4

import android.bluetooth.BluetoothGatt
import android.content.Intent
import android.util.Log
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.skt.aidev.nugustb.ui.TextSwipeView
import com.skt.nugu.sdk.platform.android.login.view.NuguOAuthCallbackActivity
import com.skt.nugu.sdk.platform.android.login.view.WebViewActivity
import app.speech.EndPointDetector
import app.speech2.EndpointCallbacks
import app.speech2.LocalSpeechSession
import app.speech2.SpeechDetector.DetectorState
import audio2.RecordAudioSource
import audio3.AudioEndpointDetector.EndpointStatus
import app.dispatch2.Predicate
import app.util4.LoggerProxy
import asr.DefaultAsrAgent
import asr.api.AsrAgent
import transport.TransportError.TransportErrorType
import nudge.NudgeAgent
import transport.RegistryClient
import transport.TransportListener

class DispatchRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as OtherAppRequestHandler).let { it.d.c(Predicate(it, 2)) }
            // The simulated manifest refresh runs a private member of DashMediaSource.
            1 -> DashMediaSource::class.java.getDeclaredMethod("processManifest", Boolean::class.java).apply { isAccessible = true }.invoke(target as DashMediaSource, false)
            2 -> (target as BluetoothGatt).discoverServices()
            3 -> (target as RecordAudioSource).release()
            4 -> (target as TextSwipeView).startSwipeAnimation()
            5 -> (target as EndPointDetector).let {
                Log.d("TycheEndPointDetector", "[executeStop]", null)
                val recognizerThread = it.recognizerThread
                // Checking and then setting stopRequested makes a repeated stop request a no-op.
                // If interrupt throws, the failure is only logged and the flag stays set.
                if (recognizerThread != null && !recognizerThread.stopRequested) {
                    recognizerThread.stopRequested = true
                    try {
                        recognizerThread.interrupt()
                    } catch (e: Throwable) {
                        Log.d("RecognizerThread", "[requestStop] exception on interrupt()", e)
                    }
                }
            }
            6 -> (target as DefaultAsrAgent).let {
                it.stateListeners.forEach { listener -> listener.onReset(true) }
                // Listeners are told of the reset before the pending timeout task is cancelled on
                // the agent's timer.
                it.timer.cancel(it.timeoutTask)
            }
            7 -> (target as () -> Unit).invoke()
            8 -> (target as NudgeAgent).let {
                try {
                    // Logging is skipped when no logger is installed. A logger exception is
                    // printed and rethrown, which leaves nudgeData untouched.
                    LoggerProxy.logger?.debug("NudgeAgent", "clearNudgeData", null)
                } catch (e: Throwable) {
                    e.printStackTrace()
                    throw e
                }
                it.nudgeData = null
            }
            9 -> (target as RegistryClient).let { client ->
                val deviceGatewayClient = client.deviceGatewayClient
                // Without a gateway client only an error is logged. Otherwise the state is set to
                // RECONNECTING with SERVER_ENDPOINT_CHANGED before the client is shut down.
                if (deviceGatewayClient == null) {
                    try {
                        LoggerProxy.logger?.error(
                            "GrpcTransport",
                            "[startDirectivesService] deviceGatewayClient is not initialized",
                            null
                        )
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        throw e
                    }
                } else {
                    client.setState(
                        TransportListener.Status.RECONNECTING,
                        TransportErrorType.SERVER_ENDPOINT_CHANGED
                    )
                    deviceGatewayClient.shutdown()
                }
            }
            10 -> (target as NuguOAuthCallbackActivity).apply {
                val message = "[processOAuthCallback] fallback, action=${g}"
                try {
                    LoggerProxy.logger?.info("NuguOAuthCallbackActivity", message, null)
                } catch (e: Throwable) {
                    e.printStackTrace()
                    throw e
                }
                // k is assigned before the launch and then passed as the request code, so both
                // hold 101.
                k = 101
                Intent(this, WebViewActivity::class.java)
                    .putExtra("nugu.intent.extra.oauth.action", g)
                    .setData(a().x(h))
                    .let { startActivityForResult(it, k) }
            }
            11 -> (target as LocalSpeechSession).let {
                // The processor is released only when present, and recognition is then stopped
                // with reason LOCAL_API.
                it.speechProcessor?.release()
                it.client.asrAgent.stopRecognition(true, AsrAgent.AsrStopReason.LOCAL_API)
            }
            else -> (target as EndpointCallbacks).handleState(
                EndpointStatus.ERROR,
                DetectorState.ERROR
            )
        }
    }
}
