/*
 * Stores and reads alarms for the AlertRepository interface. It works over a SafeAlertDao built on
 * the database and an AlertDataStore that supplies the live alarm streams. Most queries wrap a
 * step in a Single, run it through workScheduler, and chain later steps with map or flatMap;
 * getAllAlerts and isScheduleValid instead query the store directly on the caller's thread. Alarms
 * go into the store through toAlertEntity and come out through toAlertPayload or
 * toAlertPayloadWithAssets, and the two directions must stay in step: nullable numbers become -1
 * and back, and a null resource becomes the text null and back. Several one-line members exist
 * only to give the step classes the names they call.
 */
package alert.register

import wg.R
import wg.u
import wg.w
import wg.t
import alert.ontime.AlertAndSnooze
import alert.ontime.OnTimeAlertEvent
import alert.ontime.OnTimeSnoozeAlert
import alert.ontime.SnoozeInfo
import alert.scheduler.AlertWithAssets
import alert.scheduler.AlertWithAssetsAndSnooze
import alert.scheduler.SafeAlertDao
import app.obtaro.AlarmTaskFunction
import app.alert.payload.Optional
import app.alert.sync3.MultiStepFunction
import app.alert4.AlertFlowFunction
import app.alert4.AlertSwitchFunction
import app.alert4.DispatchCallback
import app.clientmanager.AlertScheduleTask
import app.controller.UpdateDeviceInfoSupplier
import app.debug.MappingFunction
import app.display.BackgroundCallTask
import app.dispatch2.ActionFunction
import app.dispatch2.AlertStreamMapper
import app.dispatch2.LambdaDispatcher
import app.dispatch2.ResultMapper
import app.dispatch2.TaskCallback
import app.dispatch2.WakeupAlarmMapper
import app.screen.CallableTask
import audio2.DispatchCallable
import com.skt.aidev.nugu.connect.ActionConsumer
import com.skt.nugu.agent.alert.agent.AlertRequestCallable
import com.skt.nugu.agent.alert.agent.AlertSaveFunction
import com.skt.nugu.agent.alert.agent.AlertTask
import com.skt.nugu.agent.alert.agent.AssetTaskCallable
import com.skt.nugu.agent.alert.agent.SnoozeTaskCallable
import com.skt.nugu.agent.alert.scheduler.database.AlertDatabase
import com.skt.nugu.agent.alert.scheduler.database.AlertEntity
import com.skt.nugu.agent.alert.scheduler.database.AssetEntity
import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import com.skt.nugu.agent.alert.agent.payload.Asset
import com.skt.nugu.agent.alert.agent.payload.ResourceType
import com.skt.nugu.agent.alert.agent.payload.SnoozePayload
import com.skt.nugu.agent.alert.agent.payload.Type
import java.util.concurrent.Executor
import org.json.JSONObject
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The data store stays a public property, so step classes built with this repository can reach it
 * as well as the DAO and the converters below.
 */
class AlertRepositoryImpl(
    val alertDatabase: AlertDatabase,
    val alertRegister: AlertDataStore,
    executor: Executor
) : AlertRepository {

    /**
     * Every asynchronous chain in this class is handed this scheduler, so the injected executor
     * decides which threads touch the database.
     */
    val workScheduler: Scheduler = Schedulers.from(executor)

    private val alarmsSubject = PublishSubject.create<List<AlertPayload>>()
    private val alertSubject = PublishSubject.create<AlertPayload>()
    private val snoozeSubject = PublishSubject.create<AlertAndSnooze>()

    /**
     * The raw streams in getAlertStream and getAlertsWithIds are read through its delegate, while
     * the other queries go through the wrapper itself.
     */
    val alarmDao: SafeAlertDao =
        SafeAlertDao(alertDatabase)

    /** Told when an alarm or the rows that go with it fail to be stored. */
    var listener: AlarmFailureListener = AlarmFailureListener.LogFailures

    /** The asset rows' store, under the name the restore step writes through. */
    val assetDao = AssetRows()

    /** The snooze rows' store, under the name the restore step writes through. */
    val snoozeDao = SnoozeRows()

    /**
     * This is an inner class, so it writes through the alarmDao of the repository that created it.
     */
    inner class AssetRows {
        /** Inserts [assets]; answers their row ids, in order. */
        fun insert(assets: List<AssetEntity>): List<Long> = alarmDao.insertAssets(assets)
    }

    inner class SnoozeRows {
        /** Inserts [snooze], when the alarm has one; answers its row id (0 when there is none). */
        fun insert(snooze: com.skt.nugu.agent.alert.scheduler.database.SnoozeEntity?): Long =
            if (snooze != null) alarmDao.insertSnooze(snooze) else 0L
    }

    /** The asset rows of a stored alarm. */
    fun assetsOf(alarm: AlertWithAssetsAndSnooze): List<AssetEntity> = alarm.assetList

    /** The snooze row of a stored alarm, null when it is not snoozed. */
    fun snoozeOf(alarm: AlertWithAssetsAndSnooze): com.skt.nugu.agent.alert.scheduler.database.SnoozeEntity? = alarm.snooze

    /**
     * Runs the token look-up as a callable and hands it to workScheduler; the answer is wrapped in
     * Optional rather than being a nullable payload.
     */
    override fun getAlertReference(token: String): Single<Optional<AlertPayload>> =
        SingleFromCallable(CallableTask(this, token, 3))
            .t(workScheduler)

    /**
     * Emits one item per stored alert of the type and maps each one through AlertMapper, then
     * counts what the mapped Singles emit, so an empty list gives 0. Because flatMapSingle stops
     * on the first error, one failing mapping fails the whole count rather than skipping that
     * alert.
     */
    override fun getAlertCount(type: Type): Single<Long> =
        alarmDao.getAlarmsByType(type)
            .subscribeOn(workScheduler)
            .flatMapObservable(LambdaDispatcher.handlerTwentyThree as io.reactivex.rxjava3.functions.Function<List<AlertWithAssets>, io.reactivex.rxjava3.core.ObservableSource<AlertWithAssets>>)
            .flatMapSingle(AlertMapper(this, 0))
            .count()

    /**
     * The row query runs first as a callable, and AlertLookupLambda then turns its result into the
     * alert/asset-time/id triples.
     */
    override fun getAlertStatuses(): Single<List<Triple<AlertAndSnooze, Map<Asset, Long>, String>>> =
        SingleFromCallable(AlertTaskCallable(this, 0))
            .map(AlertLookupLambda(this, 2))
            .t(workScheduler)

    override fun getAlertsWithAssets(): Single<List<Triple<AlertPayload, Map<Asset, Long>, String>>> =
        SingleFromCallable(DispatchCallable(this, 2))
            .map(TaskCallback(this, 15))
            .t(workScheduler)

    /**
     * The snooze part is null when the stored alarm has no snooze row; otherwise it copies only
     * the duration and the scheduled time.
     */
    fun toSnoozeAlert(alarm: AlertWithAssetsAndSnooze): AlertAndSnooze {
        return AlertAndSnooze(
            toAlertPayload(alarm),
            alarm.snooze?.let { SnoozeInfo(it.durationInSec, it.scheduledTime) }
        )
    }

    /**
     * Undoes the -1 sentinels written by toAlertEntity. Any negative minDurationInSec,
     * assetRequiredInMilliseconds or alertConfirmedInMilliseconds becomes null, so
     * null -> -1 -> null, while 0 stays 0.
     */
    fun toAlertPayload(alarm: AlertWithAssetsAndSnooze): AlertPayload {
        return AlertPayload(
            playServiceId = alarm.alert.playServiceId,
            token = alarm.alert.token,
            alertType = alarm.alert.alertType,
            scheduledTime = alarm.alert.scheduledTime,
            activation = alarm.alert.activation,
            minDurationInSec = if (alarm.alert.minDurationInSec >= 0) alarm.alert.minDurationInSec else null,
            repeat = alarm.alert.repeat,
            alarmResourceType = alarm.alert.alarmResourceType,
            assetRequiredInMilliseconds = if (alarm.alert.assetRequiredInMilliseconds >= 0) {
                alarm.alert.assetRequiredInMilliseconds
            } else {
                null
            },
            alertConfirmedInMilliseconds = if (alarm.alert.alertConfirmedInMilliseconds >= 0) alarm.alert.alertConfirmedInMilliseconds else null,
            name = alarm.alert.name,
            creationTime = alarm.alert.createdTimestamp,
            modificationTime = alarm.alert.modifiedTimeStamp,
            assets = alarm.assetList.map { toAsset(it) }
        )
    }

    /**
     * Gives back a JSONObject when the stored text parses, null for the text null, and the raw
     * string when parsing throws. For example, {"k":1} becomes an object, null becomes null, and
     * plain text such as abc stays the string abc.
     */
    fun toAsset(entity: AssetEntity): Asset {
        return Asset(entity.type,
            try {
                // toAlertEntity stores each resource with toString(), and in Kotlin a null
                // resource gives the text null, so this check restores the null rather than
                // keeping the four-letter string.
                if (entity.resource == JSONObject.NULL.toString()) {
                    null
                } else {
                    JSONObject(entity.resource)
                }
            } catch (e: Exception) {
                entity.resource
            })
    }

    /**
     * Converts a payload into its rows and touches no storage. A payload with no alarmResourceType
     * is stored as ResourceType.NONE, and the readers give NONE back rather than null, so that one
     * field does not round-trip.
     */
    fun toAlertEntity(
        payload: AlertPayload,
        scheduledTime: Map<Asset, Long>,
        dialogId: String,
        createdTimestamp: Long,
        modifiedTimestamp: Long
    ): AlertWithAssets {

        // Nullable numbers are stored as -1. toAlertPayload and toAlertPayloadWithAssets read
        // negative values back as null for all three.
        val assetRequiredInMilliseconds = payload.assetRequiredInMilliseconds ?: -1L
        val alertConfirmedInMilliseconds = payload.alertConfirmedInMilliseconds ?: -1L
        val minDurationInSec = payload.minDurationInSec ?: -1L

        val alertEntity = AlertEntity(
            payload.playServiceId,
            payload.token,
            payload.alertType,
            payload.scheduledTime,
            payload.activation,
            minDurationInSec,
            payload.repeat,
            payload.alarmResourceType ?: ResourceType.NONE,
            assetRequiredInMilliseconds,
            alertConfirmedInMilliseconds,
            payload.name,
            dialogId,
            createdTimestamp,
            modifiedTimestamp
        )

        // Assets come from assetWithDefault, not from assets. Each one must be a key in
        // scheduledTime, matched by Asset equality; if a payload has two assets and the map holds
        // one, the missing one throws and no AlertWithAssets is returned.
        val assetRequired = payload.assetWithDefault.map {
            AssetEntity(
                payload.token,
                it.type,
                it.resource.toString(),
                scheduledTime[it] ?: throw RuntimeException("Failed to get scheduled time ($it)")
            )
        }

        // The holder is built empty and then filled, so both fields are set before it is returned.
        val alertWithAssets = AlertWithAssets().also {
            it.alert = alertEntity
            it.assetList = assetRequired
        }
        return alertWithAssets
    }

    /**
     * Matches toAlertPayload field for field but reads an AlertWithAssets, which has no snooze
     * row; a change to one reader needs the same change in the other.
     */
    fun toAlertPayloadWithAssets(alertWithAssets: AlertWithAssets): AlertPayload {
        return AlertPayload(
            playServiceId = alertWithAssets.alert.playServiceId,
            token = alertWithAssets.alert.token,
            alertType = alertWithAssets.alert.alertType,
            scheduledTime = alertWithAssets.alert.scheduledTime,
            activation = alertWithAssets.alert.activation,
            minDurationInSec = if (alertWithAssets.alert.minDurationInSec >= 0) alertWithAssets.alert.minDurationInSec else null,
            repeat = alertWithAssets.alert.repeat,
            alarmResourceType = alertWithAssets.alert.alarmResourceType,
            assetRequiredInMilliseconds = if (alertWithAssets.alert.assetRequiredInMilliseconds >= 0) {
                alertWithAssets.alert.assetRequiredInMilliseconds
            } else {
                null
            },
            alertConfirmedInMilliseconds = if (alertWithAssets.alert.alertConfirmedInMilliseconds >= 0) alertWithAssets.alert.alertConfirmedInMilliseconds else null,
            name = alertWithAssets.alert.name,
            creationTime = alertWithAssets.alert.createdTimestamp,
            modificationTime = alertWithAssets.alert.modifiedTimeStamp,
            assets = alertWithAssets.assetList.map { toAsset(it) }
        )
    }

    /** A stored alert as its payload, under the name the active-alarm listing calls. */
    fun toPayload(alertWithAssets: AlertWithAssets): AlertPayload = toAlertPayloadWithAssets(alertWithAssets)

    /** A stored asset as the key of the alert's asset-time map. */
    fun toAssetKey(entity: AssetEntity): Asset = toAsset(entity)

    /**
     * The stored form of a payload ([toAlertEntity]), under the name the update step calls; every
     * asset of the payload needs its time in [scheduledTime].
     */
    @Suppress("UNCHECKED_CAST")
    fun createEntities(
        payload: AlertPayload,
        scheduledTime: Map<*, *>,
        dialogId: String,
        createdTimestamp: Long,
        modifiedTimestamp: Long
    ): AlertWithAssets = toAlertEntity(payload, scheduledTime as Map<Asset, Long>, dialogId, createdTimestamp, modifiedTimestamp)

    /** A stored alert as its payload, under the name the token look-up calls. */
    fun mapToAlert(alertWithAssets: AlertWithAssets): AlertPayload = toAlertPayloadWithAssets(alertWithAssets)

    /**
     * Reports the data store's state; it does not query the database.
     */
    override fun isRunning(): Boolean {
        return alertRegister.isActive()
    }

    override fun getAlertScheduler(): Completable {
        return alertRegister.getScheduler()
    }

    /**
     * The current time is passed in, not read inside, so the range is computed against the
     * caller's now; the second value of the pair may be null.
     */
    override fun getAlertTimeRange(alert: AlertPayload, now: Long): Single<Pair<Long, Long?>> {
        return SingleFromCallable(AlarmTimeCalculator(alert, this, now))
            .t(workScheduler)
    }

    /**
     * proxy and type go to the query callable unchanged, and AlertLookupLambda shapes its result
     * into payload and nullable-number pairs.
     */
    override fun getAlertsByType(
        proxy: Boolean,
        type: Type
    ): Single<List<Pair<AlertPayload, Long?>>> {
        return SingleFromCallable(QueryAlarmsCallable(
            this,
            proxy,
            type)
        )
            .map(AlertLookupLambda(this, 3))
            .t(workScheduler)
    }

    /**
     * The look-up step is built first, and MultiStepFunction gets the same payload, so both steps
     * work on one alert.
     */
    override fun checkAlertActive(alertPayload: AlertPayload): Single<Boolean> {
        val task = SingleFromCallable(AlertRequestCallable(
            this,
            alertPayload,
            3)
        )
            .t(workScheduler)

        return task.flatMap(MultiStepFunction(this, alertPayload, 6))
    }

    /**
     * Three steps run in order: the asset callable, the switch function, and then the schedule
     * task. Only the last step receives scheduledTime and dialogId, so asset times are needed only
     * once the first two succeed.
     */
    override fun updateAlert(
        alertPayload: AlertPayload,
        scheduledTime: Map<Asset, Long>,
        dialogId: String
    ): Single<AlertPayload> {
        val switched = Single.fromCallable(AssetTaskCallable(
                this,
                alertPayload,
                1)
            ).flatMap(
            AlertSwitchFunction(
                alertPayload,
                this,
                5)
        )

        return switched.flatMap(
            AlertScheduleTask(
                this,
                alertPayload,
                scheduledTime,
                dialogId
            )
        )
            .t(workScheduler)
    }

    /**
     * Collects each asset's wakeupTime into a set before querying, so assets sharing a time cause
     * a single look-up, and an alarm with no assets queries an empty set.
     */
    fun getAlarmByWakeupTime(alarm: AlertWithAssetsAndSnooze): Single<Boolean> {
        return alarmDao.getAlertsByIds(alarm.assetList.map { it.wakeupTime }.toSet())
            .map(WakeupAlarmMapper.MAP_ALARMS)
            .flatMap(AlertFlowFunction(alarm, this, 7))
            .flatMap(AlarmTaskFunction(this, alarm, 4))
            .t(workScheduler)
    }

    /**
     * The alarm to cancel is looked up first, and SnoozeAlarmLambda then receives the duration and
     * wake-up time unchanged.
     */
    override fun rescheduleSnooze(
        snoozePayload: SnoozePayload,
        snoozeDuration: Long,
        snoozeWakeupTime: Long
    ): Single<Boolean> {

        val alarmToCancel =
            SingleFromCallable(AlertRequestCallable(
                this,
                snoozePayload,
                2)
            )
                .t(workScheduler)

        val snoozeAlarm = SnoozeAlarmLambda(snoozePayload, snoozeDuration, snoozeWakeupTime, this)

        return alarmToCancel.flatMap(snoozeAlarm)
    }

    /**
     * observeOn moves the AlertLookupLambda mapping of every pending-alert list onto
     * workScheduler, whatever thread the data store emits on.
     */
    override fun getAlertInfoStream(): Observable<List<OnTimeSnoozeAlert>> {
        return alertRegister.getPendingAlerts()
            .observeOn(workScheduler)
            .map(AlertLookupLambda(this, 0))
    }

    /**
     * Database errors go to handlerTwentyTwo before mapping, so AlertDetailMapper never sees the
     * error itself.
     */
    override fun getAlertStream(): Single<List<AlertPayload>> =
        alarmDao.delegate.getAllAlarmsAndDirectives()
            .onErrorReturn(LambdaDispatcher.handlerTwentyTwo as io.reactivex.rxjava3.functions.Function<Throwable, List<AlertWithAssets>>)
            .map(AlertDetailMapper(this, 2))
            .t(workScheduler)

    /**
     * timeValue is passed to Aligner as its argument, and AlertAlarmLambda shapes the result into
     * payload and asset-time pairs.
     */
    override fun getAlertsForToken(timeValue: String): Single<List<Pair<AlertPayload, Map<Asset, Long>>>> {
        return Single.fromCallable(Aligner(
                this,
                timeValue,
                1
            )).map(
            AlertAlarmLambda(this, 2)
        )
            .t(workScheduler)
    }

    /**
     * Each active-alert emission is switched to workScheduler before AlertDetailMapper turns it
     * into on-time events.
     */
    override fun getCurrentAlertInfo(): Observable<OnTimeAlertEvent> {
        return alertRegister.getActiveAlerts()
            .observeOn(workScheduler)
            .u(AlertDetailMapper(this, 0), false, Int.MAX_VALUE)
    }

    /**
     * The next-alert-time stream is switched to workScheduler and passed through AlertListMapper,
     * and each result becomes a list of events.
     */
    override fun getAlertInfoList(): Observable<List<OnTimeAlertEvent>> {
        val alerts = alertRegister.getNextAlertTime()
            .observeOn(workScheduler)
            .w(AlertListMapper(this, 0))

        return alerts.map(AlertAlarmLambda(this, 0))
    }

    override fun getLatestAlertInfo(): Observable<OnTimeAlertEvent> {
        return alertRegister.getScheduledAlerts()
            .observeOn(workScheduler)
            .u(AlertLookupLambda(this, 1), false, Int.MAX_VALUE)
    }

    /**
     * Unlike the Single queries, this stays an Observable, so every change the DAO reports
     * produces a new list of payload and id pairs.
     */
    override fun getAlertsWithIds(): Observable<List<Pair<AlertPayload, String>>> {
        // An error from the alarm stream is turned into an empty list
        val alarms = alarmDao.delegate.observeAlarms().onErrorReturn(LambdaDispatcher.handlerTwentyEight as io.reactivex.rxjava3.functions.Function<Throwable, List<AlertWithAssets>>)

        return alarms.map(AlertListMapper(this, 1))
            .R(workScheduler)
    }

    /**
     * The cancel task runs first, and AlertFlowFunction gets the same payload for the follow-up
     * step.
     */
    override fun cancelAlert(alertPayload: AlertPayload): Single<Boolean> {
        val task = SingleFromCallable(
            AlertTask(this,
                alertPayload,
                2)
        )
            .t(workScheduler)

        return task.flatMap(
            AlertFlowFunction(
                this,
                alertPayload,
                8
            )
        )
    }

    /**
     * True only when findHoliday returns a row for this time zone and date; a null result means
     * false.
     */
    fun isScheduleValid(timeZone: String, date: String): Boolean {
        return alarmDao.findHoliday(timeZone, date) != null
    }

    /**
     * The state update runs as a callable, and TokenAlarmLambda then gets the same token and flag
     * for the next step.
     */
    override fun setAlertEnabled(token: String, enabled: Boolean): Single<Boolean> {
        val observable = SingleFromCallable(
            UpdateAlarmStateCallable(
                this,
                token,
                enabled
            )
        )

        return observable.t(workScheduler)
            .flatMap(TokenAlarmLambda(this, token, enabled))
    }

    override fun removeAlertsByIds(tokenList: List<String>): Single<List<String>> {

        // A new list is made on each call, so tokens removed by one call are never mixed with
        // those of another.
        val removedTokens = ArrayList<String>()
        // The snooze rows for the given ids are read and mapped, and each item that passes
        // AlertAlarmLambda is then collected into removedTokens.
        val alarms = alarmDao.findSnoozesByIds(tokenList)
                .subscribeOn(workScheduler).flatMap(
            AlertDetailMapper(this, 1)
        )
            .t(workScheduler)

        val filtered = alarms.flatMapObservable(AlertStreamMapper.STEP_20)
            .w(AlertAlarmLambda(this, 1))

        val collected = filtered.collect(
            UpdateDeviceInfoSupplier(removedTokens, 1),
            LambdaDispatcher.handlerTwentySeven
        )

        // The member map applies to the dispatcher as it stands (Any?), so the list type is given here.
        return collected.map(ActionFunction.actionEighteen) as Single<List<String>>
    }

    /**
     * Removes the old alert by the payload's token and turns any failure into false, so saving
     * still goes ahead when there was nothing to remove. The save step and the dispatch step then
     * run in that order.
     */
    override fun replaceAlert(
        alertPayload: AlertPayload,
        scheduledTime: Map<Asset, Long>,
        dialogId: String
    ): Single<AlertPayload> {
        // A failed removal of the old alert is treated as "nothing removed"
        val removed = remove(alertPayload.token)
            .onErrorResumeWith(Single.just(false))

        val saved = removed.doOnSuccess(ActionConsumer(alertPayload, 5)).flatMap(
            AlertSaveFunction(
                this,
                alertPayload,
                scheduledTime,
                dialogId,
                1)
        )

        return saved.flatMap(
            DispatchCallback(
                alertPayload,
                this,
                6
            )
        )
            .t(workScheduler)
    }

    /**
     * The look-up by token runs first, then AlarmTaskFunction, then DispatchCallback, all keyed by
     * the same token.
     */
    fun remove(token: String): Single<Boolean> {
        return SingleFromCallable(Aligner(this, token, 0))
            .t(workScheduler)
            .flatMap(AlarmTaskFunction(token, this, 5))
            .flatMap(DispatchCallback(this, token, 7))
    }

    /** The unregister-by-token name AlertMapper calls: removes the alarm by [token]. */
    fun unregisterByToken2(token: String): Single<Boolean> = remove(token)

    /**
     * The snooze callable runs first, and MappingFunction then gets the same snooze payload and
     * produces the updated alert.
     */
    override fun snoozeAlert(
        snoozePayload: SnoozePayload
    ): Single<AlertPayload> {
        return SingleFromCallable(SnoozeTaskCallable(this, snoozePayload, 3))
            .t(workScheduler)
            .flatMap(MappingFunction(this, snoozePayload, 6))
    }

    /**
     * Blocks the caller while the whole list is read; it is not handed to workScheduler.
     */
    override fun getAllAlerts(): List<AlertPayload> {
        return alarmDao.getAlarmList().map { toAlertPayloadWithAssets(it) }
    }

    /** Stores [alertWithAssets], under the name the activation step calls ([saveAlert]). */
    fun replaceAlert(alertWithAssets: AlertWithAssets): Single<AlertPayload> = saveAlert(alertWithAssets)

    /**
     * The actual write happens in BackgroundCallTask, given the prepared rows, so callers must
     * build the AlertWithAssets (for example with toAlertEntity) first.
     */
    fun saveAlert(alertWithAssets: AlertWithAssets): Single<AlertPayload> {
        return SingleFromCallable(BackgroundCallTask(alertWithAssets, this, 2))
            .t(workScheduler)
    }

}
