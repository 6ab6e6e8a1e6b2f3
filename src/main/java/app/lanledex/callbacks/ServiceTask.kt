/*
 * Callback whose target is cast to a type fixed by taskType when run. Kind 0 clears the alert
 * model's pending-sync flag, kind 1 connects the device control receiver, kind 2 asks for a
 * reconnect, kind 3 queries the alert player, kind 4 stops the call tone, and any other kind
 * releases the call client. apply ignores taskType and always treats target as an OtpViewModel. A
 * target of the wrong type throws ClassCastException.
 */
package app.lanledex.callbacks

import android.util.Log
import com.skt.aidev.nugustb.service.model.NuguServiceAlertModel
import com.skt.aidev.nugustb.service.model.NuguServiceInitModel
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import app.logging3.DebugFlags
import app.otp.OtpViewModel
import app.alert.NuguAlertPlayer
import app.call.CallController
import app.call2.CallManager2
import device.connect.ConnectionCallbackRelay
import timber.log.Timber
import io.reactivex.rxjava3.functions.Action
import app.connection.d_2
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class ServiceTask(
    val target: Any,
    val taskType: Int
) : Action, Function<Any?, CompletableSource> {

    /**
     * Kind 8, the device-code step of [OtpViewModel.requestDeviceAuthorization]: shows the user code
     * and its QR address, counts [OtpViewModel.limitTime] down each second while the code lives, and
     * tries the device-code login at the server's polling interval until it succeeds. A code that
     * runs out ends in NoSuchElementException, which the OTP screen shows as a timeout.
     */
    override fun apply(t: Any?): CompletableSource {
        val viewModel = target as OtpViewModel
        val authorization = t as d_2
        viewModel.authNo = authorization.b
        viewModel.qrUri = authorization.c
        // Clamped to one so the modulo below never divides by zero; an interval of 0 therefore
        // tries on every tick.
        val interval = authorization.e.coerceAtLeast(1L)
        // Emits 1 through d, one per second after a one-second delay. Example: d = 300 and e = 5
        // give limitTime 299 down to 0, with login attempts at ticks 5, 10, … 300, at most 60 in
        // all.
        return Observable.intervalRange(1L, authorization.d, 1L, 1L, TimeUnit.SECONDS)
            .doOnNext { viewModel.limitTime = (authorization.d - it).toInt() }
            .filter { it % interval == 0L }
            .concatMapSingle {
                // concatMapSingle runs one attempt at a time; a failed login becomes false, so
                // polling goes on instead of ending in an error.
                viewModel.authManager.loginWithDeviceCode(authorization.a).toSingleDefault(true).onErrorReturnItem(false)
            }
            .filter { it }
            .firstOrError()
            .ignoreElement()
    }

    override fun run() {
        when (taskType) {
            0 -> {
                val alertModel = target as NuguServiceAlertModel
                // Logs the flag before clearing it, so the message shows the value the sync ran
                // with.
                Timber.i("[observeEvents] sync finished (${alertModel.preferenceManager.needSyncAlert})", *emptyArray())
                alertModel.preferenceManager.needSyncAlert = false
            }
            1 -> {
                val initModel = target as NuguServiceInitModel
                val deviceClient = initModel.deviceClient
                val serviceConnectionHandler = initModel.stbDeviceServiceConnectionHandler
                val keyEventHandler = initModel.stbKeyEventHandler
                val stateHandler = initModel.stbDeviceStateHandler
                val tag = deviceClient.tag
                if (DebugFlags.debugLogEnabled) {
                    Log.d(tag, "[connect]")
                }
                // Waits at most five seconds for the device service connection callback.
                val latch = CountDownLatch(1)
                val relay = ConnectionCallbackRelay(deviceClient, serviceConnectionHandler, latch, stateHandler, keyEventHandler)
                // When connect returns false, the latch is released at once so the wait below does
                // not take the full five seconds.
                if (!deviceClient.deviceControlReceiver.connect(relay)) {
                    latch.countDown()
                }
                // Blocks the running thread; the await result is ignored, so a timeout and a
                // released latch continue the same way.
                latch.await(5L, TimeUnit.SECONDS)
            }
            2 -> {
                val viewModel = target as OtpViewModel
                val clientManager = viewModel.clientManager
                clientManager.reconnect(true)
            }
            3 -> {
                val alertPlayer = target as NuguAlertPlayer
                alertPlayer.mediaPlayer.isPlaying(alertPlayer.sourceId)
            }
            4 -> {
                val callController = target as CallController
                callController.tonePlayer.stop()
            }
            else -> {
                val callManager = target as CallManager2
                callManager.callClient.release()
            }
        }
    }
}
