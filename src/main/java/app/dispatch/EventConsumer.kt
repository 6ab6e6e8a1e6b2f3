/*
 * Routes one event to one of nine handlers, chosen by the taskId fixed at construction. Each
 * branch casts both the stored target and the event to the types it expects. Branches 0–2 react to
 * a Disposable at subscription time by starting a timer, opening an audio channel or stopping
 * listening. The other branches handle a Boolean result, an Optional mic key value, a Float scale,
 * a Throwable, a call payload, a registration state or a Long tick. A target or event of the wrong
 * type makes accept throw ClassCastException.
 */
package app.dispatch

import android.view.View
import app.alert.NuguAlertDelegate
import app.alert.ontime.AlertStatus
import timber.log.Timber
import app.util4.LoggerProxy
import app.btv.state.NuguBtvAgent
import callui.CallConnectFragment
import app.call2.CallManager2
import app.call2.RegistrationState
import io.reactivex.rxjava3.disposables.Disposable
import app.functional.ThrowingConsumer
import app.alert.payload.Optional
import app.logging.Logger
import com.skt.aidev.nugustb.service.DebugCommandService
import com.skt.aidev.nugustb.setup.OtpSetupActivity
import com.skt.nugu.agent.nugucall.agent.NuguCallAgent
import com.skt.nugu.agent.nugucall.agent.NuguCallPayload
import wakeup.pcm.PcmUploader

// Shared consumer class: taskId selects which callback handles the event.
class EventConsumer(t: Any?, private val taskId: Int) : ThrowingConsumer<Any?> {
    private val target: Any? = t

    override fun accept(event: Any?) {
        // A taskId outside 0–8, negatives included, reaches the else branch and is treated as an
        // upload trigger with a PcmUploader target.
        when (taskId) {
            0 -> {
                val target = target as AlertPlayer
                val event = event as Disposable
                target.timer.begin(true)
            }
            1 -> {
                val target = target as NuguBtvAgent
                val event = event as Disposable
                target.audioFocusManager.openChannel(
                    "Interaction",
                    target, "NuguBtv"
                )
            }
            2 -> {
                val target = target as DebugCommandService
                val event = event as Disposable
                target.clientManager.stopListening()
            }
            3 -> {
                val target = target as OtpSetupActivity
                val event = event as Boolean
                // Only a true result leaves the screen and clears otpListening. A false result
                // does nothing.
                if (event) {
                    target.navigateBack()
                    target.setupViewModel.otpListening = false
                }
            }
            4 -> {
                val target = target as CallConnectFragment
                val event = event as Optional<*>
                // The Optional may hold null, in which case z is null and the message logs "null".
                val z = event.get() as String?
                val message = "[onHardwareMicKeyPressed] $z"
                Logger.tree.debug(message)
                // Only the exact string "off" counts as a mute request. Any other value, or null,
                // means unmute. For example, z = "off" gives state true.
                val state = z == "off"
                // setMuted runs only when isActive() differs from state. The UI flag is updated
                // only when both the binding and its uiState are non-null.
                if (target.callDelegate.isActive() != state) {
                    target.callDelegate.setMuted(state)
                    val uiState = target.binding?.uiState
                    if (uiState != null) {
                        uiState.micMute = state
                    }
                }
            }
            5 -> {
                (target as View).setScaleX((event as Float))
            }
            6 -> {
                val target = target as NuguAlertDelegate
                val event = event as Throwable
                // ERROR is emitted first so alertState observers learn of the failed initialize;
                // the throwable is only logged, not rethrown.
                target.alertState.emit(AlertStatus.ERROR)
                LoggerProxy.delegate?.error("NuguAlertDelegate", "[initialize] error", event)
            }
            7 -> {
                val target = target as NuguCallAgent
                val event = event as NuguCallPayload
                target.payload = event
            }
            8 -> {
                val target = target as CallManager2
                val event = event as RegistrationState
                val message = "[registerState] $event"
                Logger.tree.i(message)
                target.registrationState.emit(event)
            }
            else -> {
                val target = target as PcmUploader
                val event = event as Long
                val str = "[startUploadPCM] currentUploadPCM isNull = " + (target.currentUploadPCM == null)
                val str2 = ", uploadPCMQueue size = " + target.uploadPCMQueue.size
                val str3 = ", asrIdle = " + target.isAsrIdle()
                Logger.tree.debug(str + str2 + str3)
                // An upload starts only when nothing is uploading, the queue holds at least one
                // item and ASR is idle. For example, an idle uploader with an empty queue returns
                // here. Each emission rechecks these three conditions.
                if (target.currentUploadPCM != null || target.uploadPCMQueue.isEmpty() || !target.isAsrIdle()) {
                    return
                }
                Logger.tree.debug("[startUploadPCM] start upload")
                target.startUploadingPCM()
            }
        }
    }
}
