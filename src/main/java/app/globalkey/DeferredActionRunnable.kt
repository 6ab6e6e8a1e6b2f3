/*
 * Runs one deferred action against source, chosen by kind, casting source to the type that kind
 * expects. GlobalKeyEventHandler.startListening uses kind 0 in doFinally, after its delay ends.
 */
package app.globalkey

import app.clientmanager.NuguClient
import android.os.SystemClock
import app.clientmanager.ClientManagerImpl
import app.dialog3.ServiceConfigDialog
import app.functional.ThrowingRunnable
import app.otp.OtpViewModel
import callhandling.ActionHandler
import com.skt.aidev.nugustb.service.model.NuguServiceAlertModel
import com.skt.aidev.nugustb.setup.data.OtpState
import sync.ServerSyncState

class DeferredActionRunnable(val source: Any, val kind: Int) : ThrowingRunnable {
    override fun run() {
        when (kind) {
            // Kind 0 finishes a delayed start: it records the action time, starts wakeup, then
            // clears pendingDisposable under the handler's lock so startListening accepts a new
            // delayed start.
            0 -> {
                val handler = source as GlobalKeyEventHandler
                handler.lastActionTime = SystemClock.elapsedRealtime()
                NuguClient.NuguClientDefaults.startWakeup(handler.clientManager, null, null, 3, null)
                synchronized(handler) { handler.pendingDisposable = null }
            }

            1 -> {
                (source as ClientManagerImpl).integratedTtsStateInfoSubject.update(true)
            }

            2 -> {
                (source as NuguServiceAlertModel).alertController().setCompleted(true)
            }

            3 -> {
                val viewModel = source as OtpViewModel
                // The sync state is set to NEED_SYNC before the OTP state moves to
                // DISCONNECT_COMPLETE.
                viewModel.syncServerStateSubject.setState(ServerSyncState.NEED_SYNC)
                viewModel.setOtpState(OtpState.DISCONNECT_COMPLETE)
            }

            // The safe call makes this a no-op when the dialog is null.
            4 -> {
                (source as ServiceConfigDialog).dialog?.setOnKeyListener(null)
            }

            else -> {
                (source as ActionHandler.Info).listener().onCompleted()
            }
        }
    }
}
