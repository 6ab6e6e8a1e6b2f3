/*
 * Adapts several alarm, database and playback steps to RxJava callbacks through one class whose
 * classId picks the behaviour. As a Function, apply casts first, second and its argument to the
 * types each case needs and returns a list, Completable, Single or Observable. As an
 * ObservableOnSubscribe, subscribe ties a Room invalidation observer to an emitter and hands its
 * removal to CallbackRunnable. The two fields must be built to match the case that will be
 * invoked.
 */
package app.obtaro

import android.database.sqlite.SQLiteDatabase
import timber.log.Timber
import app.logging.AppLogger
import app.util4.LoggerProxy
import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import app.alert.NuguAlertDelegate
import ha.MaxAlarmCountException
import alert.register.AlertRepositoryImpl
import app.dispatch2.ResultMapper
import alert.scheduler.AlertWithAssetsAndSnooze
import app.alert.sync2.AlarmListHolder
import app.alert.payload.Optional
import p2.p_2
import androidx.room.RoomDatabase
import app.call.PlaybackCallable
import app.call.TtsPlayer
import w2.j_2
import w2.s_2
import app.screen.AlertManagerInvokeRunnable
import app.screen.RequestType
import app.screen.UpdateManager
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.completable.CompletableEmpty
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable
import app.audio3.AudioPlayer

/**
 * The fields are untyped, so a value of the wrong kind for the chosen case fails with a
 * ClassCastException at the cast inside apply or subscribe, not at construction.
 */
class AlarmTaskFunction(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val classId: Int,
) : ObservableOnSubscribe<Any?>, s_2.b_2<Any?, Any?>, Function<Any?, Any?> {
    /**
     * Every case except 4 reads arg; case 4 uses only the two fields.
     */
    override fun apply(arg: Any?): Any? {
        when (classId) {
            1 -> {
                val store = first as s_2
                val transportContext = second as p_2
                val database = arg as SQLiteDatabase
                val events = ArrayList<j_2>()
                // The events query runs only when d0 yields a non-null value, which is bound as
                // the context_id filter; otherwise events stays empty.
                val contextId = store.d0(database, transportContext)
                if (contextId != null) {
                    // The final query argument fills SQLiteDatabase.query's limit slot, capping
                    // how many rows are read; no ordering is requested.
                    s_2.r0(
                        database.query(
                            "events",
                            arrayOf(
                                "_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding",
                                "payload", "code", "inline"
                            ), "context_id = ?", arrayOf(contextId.toString()), null, null,
                            null, store.i.c().toString()
                        ), app.alarm.StepFunction(store, events, transportContext, 0)
                    )
                }
                // DispatchingCallback fills this map from the event_metadata rows, and its keys
                // are matched against each event's b() value below.
                val metadataIndex = HashMap<Long, Set<s_2.c>>()
                val builder = StringBuilder("event_id IN (")
                // Joins the b() values with commas between them and none after the last; for
                // values 4 and 7 the clause becomes event_id IN (4,7).
                for (i in 0 until events.size) {
                    builder.append(events[i].b())
                    if (i < events.size - 1) {
                        builder.append(',')
                    }
                }
                builder.append(')')
                s_2.r0(
                    database.query(
                        "event_metadata", arrayOf("event_id", "name", "value"),
                        builder.toString(), null, null, null, null
                    ), DispatchingCallback(metadataIndex, 3)
                )
                // Rebuild every event that has metadata with that metadata attached.
                val iterator = events.listIterator()
                while (iterator.hasNext()) {
                    val event = iterator.next()
                    if (!metadataIndex.containsKey(event.b())) {
                        continue
                    }
                    val eventBuilder = event.a().j()
                    for (metadata in metadataIndex[event.b()]!!) {
                        eventBuilder.a(metadata.a, metadata.b)
                    }
                    // Replacing through the iterator keeps each rebuilt event in the same list
                    // position as the one it replaces.
                    iterator.set(w2.b_2(event.b(), event.c(), eventBuilder.b()))
                }
                return events
            }
            2 -> {
                val updateManager = first as UpdateManager
                val requestType = second as RequestType
                val updateList = arg as List<*>
                Timber.i("updateList = $updateList")
                // An empty list skips the update manager and returns the stored
                // Completable.complete() completable.
                val completable: Completable = if (updateList.isEmpty()) {
                    CompletableEmpty.INSTANCE
                } else {
                    updateManager.update(updateList, requestType)
                }
                return completable
            }
            3 -> {
                val delegate = first as NuguAlertDelegate
                val passthrough = second
                val disableList = arg as List<*>
                val result: Single<Any?>
                // Only the first pair in the list is examined; an empty list and a second value of
                // 0 both end in MaxAlarmCountException, so nothing is removed in either case.
                if (!disableList.isEmpty()) {
                    val pair = disableList.first() as Pair<*, *>
                    val payload = pair.component1() as AlertPayload
                    if ((pair.component2() as Number).toLong() == 0L) {
                        AppLogger.delegate.d(
                            "NuguAlertDelegate",
                            "[removeOverMaxCountDisableAlarm] we don't know modified time before migration db",
                            null
                        )
                        result = Single.error(MaxAlarmCountException("Max alarm count"))
                    } else {
                        val message = "[removeOverMaxCountDisableAlarm] remove max over alert (" + payload.token + ')'
                        AppLogger.delegate.i("NuguAlertDelegate", message, null)
                        val removal = delegate.removeAlerts(listOf(payload.token))
                        // After removal, the result is mapped through a SwitchOperator built from the
                        // passthrough value.
                        result = removal.map(app.alarm.SwitchOperator(passthrough, 10))
                    }
                } else {
                    result = Single.error(MaxAlarmCountException("Max alarm count"))
                }
                return result
            }
            4 -> {
                val repository = first as AlertRepositoryImpl
                val alarm = second as AlertWithAssetsAndSnooze
                // SingleFromCallable defers the repository call until subscription and runs it
                // again for each subscriber.
                return SingleFromCallable(AlertManagerInvokeRunnable(repository, alarm, 4))
            }
            5 -> {
                val token = first as String
                val repository = second as AlertRepositoryImpl
                val optional = arg as Optional<*>
                val result: Single<Any?>
                // An absent Optional becomes an error naming the token, so downstream sees a
                // failure rather than an empty result; a present alarm is updated and then mapped
                // with ResultMapper.
                if (optional.isPresent()) {
                    val alarm = optional.get() as AlertWithAssetsAndSnooze
                    result = repository.updateAlarm(alarm).map(ResultMapper(alarm, 0))
                } else {
                    result = Single.error(RuntimeException("failed to get alarm (" + token + ')'))
                }
                return result
            }
            6 -> {
                val alarms = first as List<*>
                val holder = second as AlarmListHolder
                val list = arg as List<*>
                // The callable built from arg's list and the alarms field runs only on
                // subscription; its result goes through DispatchingCallback 17 with the holder and
                // is then expanded item by item into an Observable.
                val source = SingleFromCallable(com.skt.nugu.agent.alert.agent.l_2(list, alarms))
                val flatMapped = source.flatMap(DispatchingCallback(holder, 17))
                return flatMapped.flattenAsObservable(t0.f.y)
            }
            else -> {
                // Any classId other than 1 through 6, including 0, lands here and builds a
                // deferred playback Observable from the TTS player, the audio player and arg's
                // pair.
                val ttsPlayer = first as TtsPlayer
                val player = second as AudioPlayer
                val pair = arg as Pair<*, *>
                return ObservableFromCallable(PlaybackCallable(ttsPlayer, pair, player, 0))
            }
        }
    }

    /**
     * Used regardless of classId: first must hold the table names and second the RoomDatabase.
     */
    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        val tableNames = first as Array<String>
        val database = second as RoomDatabase
        val observer = TableObserver(tableNames, emitter)
        database.invalidationTracker.addObserver(observer)
        // Stop observing the tables once the emitter is disposed.
        val disposable = Disposable.fromAction(CallbackRunnable(database, observer, 0))
        val createEmitter = emitter
        // If downstream has already disposed, RxJava runs the removal at once when the disposable
        // is set, so the observer is not left registered.
        createEmitter.setDisposable(disposable)
        // The immediate NOTHING value gives subscribers one signal on subscribe before any table
        // invalidation arrives.
        createEmitter.onNext(RoomSignals.NOTHING)
    }
}
