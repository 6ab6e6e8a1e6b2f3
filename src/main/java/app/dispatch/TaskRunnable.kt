/*
 * Runs one of nine parameterless actions, picked by taskId, against a target cast to the type that
 * branch expects. The actions include disposing a timer, requesting audio focus asynchronously,
 * marking sync as needed and re-enabling wakeup, stopping an alert controller and enabling TTS.
 * Others step down send and connection counters, invoke an optional callback or emit a
 * disconnected SIP signal. Any taskId outside 0–8 falls to the final branch, which expects a
 * CallManager2. A target of the wrong type throws ClassCastException.
 */
package app.dispatch

import app.alert.NuguAlertPlayer
import app.alert.sync.ObtaRoCoordinator
import app.btv.state.NuguBtvAgent
import app.call2.CallFailureReason
import app.call2.CallManager2
import app.call2.RegistrationState
import app.call2.SipSignalInfo
import app.functional.ThrowingRunnable
import app.logging.Logger
import app.otp.OtpViewModel
import app.alert.payload.Optional
import app.sync.SyncState
import com.skt.aidev.nugustb.service.model.NuguServiceAlertModel
import com.skt.aidev.nugustb.service.model.NuguServiceSdkModel
import com.skt.nugu.agent.alert.agent.NuguAlertAgent
import kotlin.jvm.functions.Function0

// Shared action class: taskId selects which callback runs against target.
class TaskRunnable(t: Any?, private val taskId: Int) : ThrowingRunnable {
    private val target: Any? = t

    override fun run() {
        when (taskId) {
            0 -> {
                val target = target as AlertPlayer
                target.timer.dispose(true)
            }
            1 -> {
                val target = target as NuguBtvAgent
                target.audioFocusManager.acquireAsync(
                    "Interaction",
                    target
                )
            }
            2 -> {
                val target = target as ObtaRoCoordinator
                // Sync state becomes NEED_SYNC before wakeup is re-enabled, so the state change is
                // published first.
                target.syncServerStateSubject.setValue(SyncState.NEED_SYNC)
                target.clientManager.setWakeupEnabled(true)
            }
            3 -> {
                val target = target as NuguServiceAlertModel
                target.alertController.setRunning(false)
            }
            4 -> {
                val target = target as NuguServiceSdkModel
                target.clientManager.setTtsEnabled()
            }
            5 -> {
                val target = target as OtpViewModel
                target.clientManager.setWakeupEnabled(true)
            }
            6 -> {
                val target = target as NuguAlertAgent
                target.decrementSendEventCount()
                // The send event count is decremented before connectionCounter counts down.
                target.connectionCounter.countDown()
            }
            7 -> {
                val target = target as NuguAlertPlayer
                target.isPlaying()
            }
            8 -> {
                val target = target as Optional<*>
                // An empty Optional makes this a no-op. A present value must be a Function0,
                // otherwise the cast throws.
                if (target.isPresent()) {
                    (target.get() as Function0<*>).invoke()
                }
            }
            else -> {
                val target = target as CallManager2
                Logger.tree.trace("[clearStartCallForce]")
                val event = target.signalState
                val state = RegistrationState.CALL_DISCONNECTED
                val reason = CallFailureReason.NONE
                // Emits a disconnected state with no extra info and reason NONE, matching the
                // clearStartCallForce trace.
                event.emit(SipSignalInfo(state, null, reason))
            }
        }
    }
}
