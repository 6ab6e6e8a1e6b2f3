package app.alert.sync

import app.functional.u
import app.alarm.CallbackRouter
import app.alert.sync2.AlertSyncState
import app.alert.sync3.AuthManager
import app.clientmanager.NuguClient
import app.alert2.takeUntil2
import app.system.SystemExceptionCode
import app.events2.SyncServerStateSubject
import app.events2.SystemEvent
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber

class ObtaRoCoordinator(
    val clientManager: NuguClient,
    val authManager: AuthManager,
    val obtaRoManager: AlertSyncState,
    val clearSignal: Completable,
    val syncServerStateSubject: SyncServerStateSubject
) : SdkListener {
    override fun observeSystemInfo() {
        clientManager
            .observeSystemAgentInfo()
            .takeUntil2(clearSignal)
            .u(CallbackRouter(this, 8), false, Int.MAX_VALUE)
            .subscribeBy({ Timber.e(it) }) { systemAgentInfo ->
                jj.a_2.d.i("systemAgentInfo = $systemAgentInfo")
                // Each value is logged first; for SystemException every code,
                // PLAY_ROUTER_PROCESSING_EXCEPTION included, ends in Unit, so no other action
                // follows.
                when (systemAgentInfo) {
                    is SystemEvent.SystemException ->
                        when (systemAgentInfo.exceptionCode) {
                            SystemExceptionCode.PLAY_ROUTER_PROCESSING_EXCEPTION -> Unit
                            else -> Unit
                        }
                }
            }
    }
}
