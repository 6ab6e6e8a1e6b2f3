/*
 * Implements an RxJava Action whose run() picks one of seven side effects by kind: clearing stored
 * tokens, enabling wakeup, starting services, stopping a recorder, suppressing an alert sync,
 * disabling beeps or dropping a TTS listener. Each branch casts target to the type that its kind
 * expects, so a mismatched target throws ClassCastException.
 */
package app.migration2

import app.audio3.LocalTtsManager
import app.controller.SyncServer
import app.logging.Logger
import app.lanledex.callbacks.UserInfoUpdateAction
import app.otp.OtpViewModel
import app.sound.BeepPlayer
import app.sound.update
import com.skt.aidev.nugustb.service.model.NuguServiceInitModel
import com.skt.nugu.agent.alert.agent.NuguAlertAgent
import io.reactivex.rxjava3.functions.Action

/** Runs one of several cleanup actions on [target]; [kind] selects which. */
class DeferredAction(val target: Any, val kind: Int) : Action {
    override fun run() {
        // Only kinds 0 to 5 are matched exactly; any other value, negative ones included, falls to
        // the LocalTtsManager branch.
        when (kind) {
            0 -> (target as MigrationDependencies).run {
                Logger.d("doFinally clear before sdk token")
                preferences.beforeSdkAccessToken = ""
                preferences.beforeSdkRefreshToken = ""
            }
            1 -> (target as SyncServer).run { clientManager.setWakeupEnabled(true) }
            2 -> (target as NuguServiceInitModel).run {
                // The callback is set before connect() and start() are called.
                stringPairCallbackSource.setCallback(UserInfoUpdateAction(this))
                tvFrameworkHelper.connect()
                nuguOTAManager.start()
            }
            3 -> (target as OtpViewModel).run {
                audioRecorderHelper().stop()
            }
            4 -> (target as NuguAlertAgent).run {
                donotSendSync()
                // The counter is decremented only after donotSendSync() returns.
                connectionCount.decrement()
            }
            5 -> (target as BeepPlayer).run { enabled.update(false) }
            else -> (target as LocalTtsManager).run { listener = null }
        }
    }
}
