package app.alert.sync2

import app.alarm.SwitchMapper
import app.obtaro.AlarmTaskFunction
import app.alert.sync3.DeferredRefreshTask
import app.dispatch2.CallbackTask
import app.logging.Logger
import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import kotlin.jvm.internal.Ref

/**
 * initialAlarms may be null, and the log then reports its size as null.
 */
class AlertSyncSupplier(
    private val initialAlarms: List<AlertPayload>?,
    private val alarmListHolder: AlarmListHolder
) : zg.i_2<wg.a_2> {

    override fun get(): wg.a_2 {
        Logger.delegate.i(
            "NuguAlertSyncManager",
            "[sync] try sync. initializeAlarms size is ${initialAlarms?.size}",
            null
        )

        // shared by the sync step and the deferred step below
        val didSyncFailed = Ref.BooleanRef()

        // A new flag is made on every get() call, so separate calls never share a failure state.
        return ih.h0_2(
            alarmListHolder.refreshAlerts()
                .j(
                    alarmListHolder.backupRepository.getBackup()
                        .l(SwitchMapper.backupAlarms)
                )
                .j(AlarmTaskFunction(initialAlarms, alarmListHolder, 6))
                .w(CallbackTask(alarmListHolder, didSyncFailed, 5))
                .K(5L, bh.a_2.f)
        )
            .t()
            .h(eh.d_2(DeferredRefreshTask(didSyncFailed, 1)))
    }
}
