/*
 * Builds one alarm sync run each time AlarmListHolder.syncAlerts is subscribed, since that call
 * wraps this supplier in Completable.defer. Alerts are refreshed, then the backup is fetched and
 * passed through the alarm task and callback steps, and a deferred step follows. Each run gets a
 * fresh flag that links the callback step to the deferred step.
 */
package app.alert.sync2

import app.alarm.SwitchMapper
import app.obtaro.AlarmTaskFunction
import app.alert.sync3.DeferredRefreshTask
import app.dispatch2.CallbackTask
import app.logging.Logger
import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import kotlin.jvm.internal.Ref
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Supplier

class AlertSyncSupplier(
    private val initialAlarms: List<AlertPayload>?,
    private val alarmListHolder: AlarmListHolder
) : Supplier<Completable> {

    override fun get(): Completable {
        Logger.delegate.i(
            "NuguAlertSyncManager",
            "[sync] try sync. initializeAlarms size is ${initialAlarms?.size}",
            null
        )

        // shared by the sync step and the deferred step below
        val didSyncFailed = Ref.BooleanRef()

        // On error, retry resubscribes the whole chain up to five more times, starting again from
        // refreshAlerts. If it still fails, onErrorComplete swallows the error so the deferred
        // step runs anyway.
        return (
            alarmListHolder.refreshAlerts()
                .andThen(
                    alarmListHolder.backupRepository.getBackup()
                        .map<Any>(SwitchMapper.ALARM_LIST as Function<Any, Any>)
                )
                .flatMapObservable<Any>(AlarmTaskFunction(initialAlarms, alarmListHolder, 6) as Function<Any, ObservableSource<Any>>)
                .flatMapSingle<Any>(CallbackTask(alarmListHolder, didSyncFailed, 5) as Function<Any, SingleSource<Any>>)
                .retry(5L)
        ).ignoreElements()
            .onErrorComplete()
            .andThen(Completable.defer(DeferredRefreshTask(didSyncFailed, 1)))
    }
}
