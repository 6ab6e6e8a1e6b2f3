/*
 * Runs one of several actions, chosen by the integer kind fixed at construction, each time accept
 * is called. Each branch casts target to the type it needs and casts param to the value it reads,
 * so a mismatched pair throws ClassCastException only when accept runs. Kinds 0, 1, 4, 5 and 6
 * ignore param.
 */
package app.globalkey

import android.view.View
import app.alert.sync2.NuguAlertSyncManager
import app.call.TtsPlayer
import app.call2.CallManager2
import app.call2.SipSignalInfo
import app.functional.ThrowingConsumer
import app.logging.Logger
import app.util4.LoggerProxy
import app.ota.OtaUpdateManager
import app.otp.OtpViewModel
import com.skt.aidev.nugustb.setup.data.OtpState
import nugulog.NuguLogger

class ActionConsumer(val target: Any, val kind: Int) : ThrowingConsumer<Any> {
    override fun accept(param: Any) {
        when (kind) {
            // Kind 0 stops the client's trigger. GlobalKeyEventHandler.startListeningFromRcuKey
            // installs it through doOnSubscribe, so the trigger stops as soon as the wait for
            // speech to stop begins.
            0 -> {
                (target as GlobalKeyEventHandler).clientManager.tryStopTrigger()
            }

            1 -> {
                val updateManager = target as OtaUpdateManager
                Logger.i("========= ota policy changed ========")
                Logger.debug("========= sendUpdateInfo ========")
                updateManager.sendUpdateInfo()
            }

            2 -> {
                val viewModel = target as OtpViewModel
                // param must be a Throwable here; it is logged before the state moves to
                // DISCONNECT_FAIL.
                Logger.e(param as Throwable)
                viewModel.setOtpState(OtpState.DISCONNECT_FAIL)
            }

            // param must be a boxed Float; for example, 1.2f stretches the view 20% wider and 1.0f
            // restores it.
            3 -> {
                (target as View).scaleX = param as Float
            }

            4 -> {
                val alertToken = target as String
                NuguLogger.delegate.i("DatabaseDirectiveRepository", "[removeDirective] $alertToken", null)
            }

            5 -> {
                val syncManager = target as NuguAlertSyncManager
                NuguLogger.delegate.i(
                    "NuguAlertSyncManager",
                    "[observeBackup] observing database for backup bas been started",
                    null
                )
                // Emitting true tells the subject's subscribers that backup observation has begun.
                syncManager.backupObservingSubject.onNext(true)
            }

            6 -> {
                (target as TtsPlayer).subscriptionSubject.onNext(true)
            }

            else -> {
                // Every kind outside 0 to 6, negative ones included, lands here. param must be a
                // SipSignalInfo; it is logged and then pushed to the call manager's signal
                // subject.
                val callManager = target as CallManager2
                val signal = param as SipSignalInfo
                Logger.i("[signalState] ${signal.state} : ${signal.message}")
                callManager.signalStateSubject.onNext(signal)
            }
        }
    }
}
