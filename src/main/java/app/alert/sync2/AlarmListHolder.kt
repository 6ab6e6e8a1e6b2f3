package app.alert.sync2

import app.functional.h
import app.alarm.DispatchingCallback
import app.alarm.SwitchOperator
import app.alert.AlertManager
import app.alert.payload.DateFormats
import app.globalkey.ActionConsumer
import app.logging.Logger
import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import com.skt.nugu.agent.alert.sync.AlertPayloadExtension
import java.util.Date
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

class AlarmListHolder(

    internal val backupRepository: AlertBackupRepository,

    internal val alertDelegate: AlertManager,

    private val maxAlarmCount: Int = 50,

    private val minAlarmCount: Int = 1,

    private val retryCount: Int = 1,

    internal val bufferSize: Int = 32

) : AlertSyncState {

    private val syncSignal = PublishSubject.create<Boolean>()

    /** Told when a backup observation starts; the one running before it then ends (observeBackup takes until it). */
    internal val backupObservingSubject get() = syncSignal

    /** The backup server client, as the upload step names it. */
    internal val client: AlertBackupRepository get() = backupRepository

    override fun refreshAlerts(): Completable {
        return Completable.fromSingle(
            alertDelegate.getAlerts()
                .h(DispatchingCallback(this, 9))
        )
    }

    override fun syncAlerts(someAlerts: List<AlertPayload>?): Completable {
        return Completable.defer(
            AlertSyncSupplier(
                someAlerts,

                this
            )
        )
    }

    override fun observeBackup(): Observable<Int> {
        return alertDelegate
            .observeAlertPayloads()
            .debounce(5L, TimeUnit.SECONDS)
            .observeOn(Schedulers.io())
            .switchMapSingle(SwitchOperator(this, 11))
            .takeUntil(syncSignal)
            .doOnSubscribe(ActionConsumer(this, 5))
            .doFinally(BackupFinishedLogger)
    }

    /**
     * How many of one alert type a backup keeps ([normalize] trims to it): alarms up to
     * maxAlarmCount, each kind of timer up to minAlarmCount.
     */
    internal val alarmOption: Int get() = maxAlarmCount
    internal val timerOption: Int get() = minAlarmCount
    internal val actionOption: Int get() = minAlarmCount
    internal val sleepOption: Int get() = minAlarmCount

    /** One alert type's list cut down to [maxCount] entries, as [trimAlarms] does. */
    fun normalize(alarms: List<AlertPayloadExtension>, maxCount: Int): List<AlertPayloadExtension> =
        trimAlarms(alarms, maxCount)

    /**
     * Returns the list unchanged when it fits in maxCount, including when it is empty. Only
     * inactive alarms are ever dropped. Active alarms are always kept, even when they alone exceed
     * maxCount.
     */
    fun trimAlarms(
        alarms: List<AlertPayloadExtension>,
        maxCount: Int
    ): List<AlertPayloadExtension> {
        // For example, 53 alarms with maxCount 50 give an overflow of 3.
        val totalOverflowCount = alarms.size - maxCount
        if (totalOverflowCount <= 0) {
            return alarms
        }

        // inactive alarms are the removal candidates
        val pendingAlarms = alarms.filter {
            !it.alertPayload.activation
        }

        // one-time alarms are grouped by scheduled time and only the last of each group is kept;
        // repeating alarms share the "-1" key and are all kept
        val sortedAlarms = pendingAlarms.groupBy { alarm ->
            if (alarm.alertPayload.repeat == null) {
                DateFormats.hourMinuteFormat.format(
                    Date(
                        DateFormats.parseIsoMillis(
                            alarm.alertPayload.scheduledTime
                        )
                    )
                )
            } else {
                "-1"
            }
        }.map { groupedAlarms ->
            if (groupedAlarms.key == "-1") {
                groupedAlarms.value
            } else {
                // Within a group the kept alarm is the last one in input order, not the latest
                // time. The others are only logged here.
                groupedAlarms.value
                    .also {
                        for (i in 0 until it.size - 1) {
                            val alarm = it[i]

                            Logger.delegate.i(
                                "NuguAlertSyncManager",
                                "[trimAlarm] remove old (${alarm.alertPayload}",
                                null
                            )
                        }
                    }
                    .last()
                    .let { return@map listOf(it) }
            }
        }.flatten()
            .map { it.alertPayload.token }
            .toSet()


        // If collapsing same-time one-time alarms frees at least the overflow, only that is done
        // and input order is kept. For example, with an overflow of 3, 10 candidates reduced to 6
        // kept tokens frees 4, and 4 is at least 3.
        if (pendingAlarms.size - sortedAlarms.size >= totalOverflowCount) {
            return alarms.filter { alarm ->
                if (alarm.alertPayload.activation) {
                    return@filter true
                }
                return@filter sortedAlarms.contains(alarm.alertPayload.token)
            }
        }

        // from the end of the list: every active alarm stays, remaining candidates only while fewer than maxCount are kept
        val trimmedAlarms = ArrayList<AlertPayloadExtension>()
        for (alarm in alarms.reversed()) {
            if (alarm.alertPayload.activation) {
                trimmedAlarms.add(alarm)
                continue
            }
            if (sortedAlarms.contains(alarm.alertPayload.token)) {
                // Active alarms count toward maxCount too, so the candidates nearest the end get
                // the free slots.
                if (trimmedAlarms.size >= maxCount) {
                    Logger.delegate.i(
                        "NuguAlertSyncManager",
                        "[trimAlarm] remove by max count (${alarm.alertPayload})",
                        null
                    )
                    continue
                }
                trimmedAlarms.add(alarm)
            }
        }
        // This list is in the reverse of the input order.
        return trimmedAlarms
    }

}
