package app.alarm

import app.alert.AlertManager
import app.alert.sync2.AlarmListHolder
import app.migration2.MigrationDependencies
import app.prefs.PreferenceManager
import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import io.reactivex.rxjava3.core.Single

// Names the alarm dispatchers' lines read, handed on to the members that do that work.

/** The migration's preferences, where the device-location step stores the location. */
val MigrationDependencies.devicePreferences: PreferenceManager get() = preferences

/** The alert manager the alarm list holder delegates to. */
val AlarmListHolder.alertManager: AlertManager get() = alertDelegate

/** Asks the alert manager for the ids of the alerts with these tokens (AlertManager.fetchAlertIds). */
fun AlertManager.syncTokens(tokens: List<String>): Single<List<String>> = fetchAlertIds(tokens)

/** A copy of the alert with its activation set to [isEnabled]. */
fun AlertPayload.copy(isEnabled: Boolean): AlertPayload = copy(activation = isEnabled)

/** The beep player's sound step (CallbackRouter kind 13: wait for the player, play, then run the completion). */
typealias SwitchHandler = CallbackRouter

/** The alarm list holder's backup store. */
val AlarmListHolder.client: app.alert.sync2.AlertBackupRepository get() = backupRepository

/** Posts the backup; true when the server took it. */
fun app.alert.sync2.AlertBackupRepository.upload(backup: com.skt.nugu.agent.alert.sync.AlertBackupPayload): Single<Boolean> =
    postBackup(backup)

/** The backup's update time, as the account server stores it. */
fun app.alert.payload.DateFormats.getTimeString(timestamp: Long): String = formatIsoDate(timestamp)

/** The network state stream. */
fun app.events2.NetworkStateSubject.L(): io.reactivex.rxjava3.core.Observable<state.NetworkState> = observe()

/** Publishes where the settings-server sync stands. */
fun app.events2.SyncServerStateSubject.emit(state: state.SyncServerState) = publishState(state)

/** Whether a backup was read back. */
val app.alert.payload.Optional<*>.isSuccess: Boolean get() = isPresent()

/** The backup read back, or null. */
val <T> app.alert.payload.Optional<T>.data: T? get() = value

/** An alarm's rank when two ring at the same minute: its repeat code (daily 10, weekdays 9, weekend 8, other days 7, none 0). */
fun app.alert.NuguAlertDelegate.priorityOf(alert: AlertPayload): Int = getRepeatCode(alert)

/** [Observable.flatMap] with a dispatcher and the delay-errors and concurrency arguments (as app.functional's dispatcher steps). */
@Suppress("UNCHECKED_CAST")
fun <T : Any> io.reactivex.rxjava3.core.Observable<T>.flatMap(
    mapper: io.reactivex.rxjava3.functions.Function<*, *>,
    delayErrors: Boolean,
    maxConcurrency: Int
): io.reactivex.rxjava3.core.Observable<Any> {
    val step = mapper as io.reactivex.rxjava3.functions.Function<T, Any>
    // A step that answers with a Single (the reconnect step does) is flattened as its one item.
    return flatMap(io.reactivex.rxjava3.functions.Function<T, io.reactivex.rxjava3.core.ObservableSource<Any>> { item ->
        when (val source = step.apply(item)) {
            is io.reactivex.rxjava3.core.ObservableSource<*> -> source as io.reactivex.rxjava3.core.ObservableSource<Any>
            is io.reactivex.rxjava3.core.SingleSource<*> ->
                io.reactivex.rxjava3.core.Single.wrap(source as io.reactivex.rxjava3.core.SingleSource<Any>).toObservable()
            else -> source as io.reactivex.rxjava3.core.ObservableSource<Any>
        }
    }, delayErrors, maxConcurrency)
}

/** The short name of the same step, for the stream switch. */
fun <T : Any> io.reactivex.rxjava3.core.Observable<T>.u(
    mapper: io.reactivex.rxjava3.functions.Function<*, *>,
    delayErrors: Boolean,
    maxConcurrency: Int
): io.reactivex.rxjava3.core.Observable<Any> = flatMap(mapper, delayErrors, maxConcurrency)

/** The provider's BTV system manager (its own field is private). */
internal val readiness.StbInfoProvider.systemManager get() = stbManager

/** The completion step after a beep (SwitchOperator kind 13 runs the beep's completion). */
typealias AlertCallbackRouter = SwitchOperator

/** Passes once the beep player is no longer playing. */
val app.logging3.EventFilter.Companion.PLAYBACK_FILTER get() = FALSE_VALUE

/** The played beep's stream id, passed on as the beep's done signal. */
val app.dispatch2.AlertStreamMapper.STEP_22: io.reactivex.rxjava3.functions.Function<Int, Int>
    get() = io.reactivex.rxjava3.functions.Function { streamId -> streamId }

/** [Single.flatMap] with a dispatcher (as app.functional's dispatcher steps, any element type). */
@Suppress("UNCHECKED_CAST")
fun <T> Single<T>.flatMap(mapper: io.reactivex.rxjava3.functions.Function<*, *>): Single<Any> =
    flatMap(mapper as io.reactivex.rxjava3.functions.Function<T, io.reactivex.rxjava3.core.SingleSource<Any>>)

/** [Single.flatMapCompletable] with a dispatcher that maps the value to a CompletableSource. */
@Suppress("UNCHECKED_CAST")
fun <T> Single<T>.flatMapCompletable(mapper: io.reactivex.rxjava3.functions.Function<*, *>): io.reactivex.rxjava3.core.Completable =
    flatMapCompletable(mapper as io.reactivex.rxjava3.functions.Function<T, io.reactivex.rxjava3.core.CompletableSource>)

/** The credentials' lifetime in seconds. */
val app.connection.c.expiresIn: Long get() = c

/** Single.onErrorReturn under its short name (wg.o), with a dispatcher that maps the error to the value. */
@Suppress("UNCHECKED_CAST")
fun <T : Any> Single<T>.o(itemSupplier: io.reactivex.rxjava3.functions.Function<*, *>): Single<T> =
    onErrorReturn(itemSupplier as io.reactivex.rxjava3.functions.Function<Throwable, T>)

/**
 * Reads an event's payload chunks (the event_payloads rows' bytes, in sequence order) into one
 * payload, as the event store itself does for payloads not kept inline.
 */
val app.dispatch2.ResultMapper.JOIN_PAYLOAD: w2.s_2.b_2<android.database.Cursor, Any?>
    get() = w2.s_2.b_2 { rows ->
        val out = java.io.ByteArrayOutputStream()
        while (rows.moveToNext()) {
            val chunk = rows.getBlob(0)
            out.write(chunk, 0, chunk.size)
        }
        out.toByteArray()
    }

/** A call manager state that is idle (StatePredicate kind 15): the call the end reason closed is over. */
val app.dispatch.StatePredicate.Companion.STATE_FILTER: app.dispatch.StatePredicate get() = app.dispatch.StatePredicate.callIdle

/**
 * Hands a subtitle buffer back to its decoder: releasing the buffer returns it to the decoder that
 * made it (the decoder's own releaseOutputBuffer is protected in ExoPlayer 2.19).
 */
fun com.google.android.exoplayer2.text.SimpleSubtitleDecoder.releaseOutputBuffer(
    outputBuffer: com.google.android.exoplayer2.text.SubtitleOutputBuffer
) = outputBuffer.release()

/** The analytics listener that the router's target is, which the forwarding callback hands events to. */
val CallbackRouter.listener: app.callback.ForwardingListener get() = target as app.callback.ForwardingListener

/** The alarm sync state the coordinator clears on a revoke. */
val app.alert.sync.ObtaRoCoordinator.alarmRepository: app.alert.sync2.AlertSyncState get() = obtaRoManager

/** Clears the stored alarms (refreshAlerts removes every stored alert by its token). */
val app.alert.sync2.AlertSyncState.alarms: io.reactivex.rxjava3.core.Completable get() = refreshAlerts()

/** Completable.toObservable under its short name: no items, only the completion or the error. */
fun <T : Any> io.reactivex.rxjava3.core.Completable.t(): io.reactivex.rxjava3.core.Observable<T> = toObservable()

/** A stored state that is present (StatePredicate kind 2), as the state repository's stream is filtered. */
val app.dispatch.StatePredicate.Companion.VALUE_FILTER: app.dispatch.StatePredicate get() = app.dispatch.StatePredicate.optionalPresent

/** The content screen's view model: the one its binding holds, else the one scoped to the screen. */
fun app.ui.ContentFragment.viewModel(): app.webview.RendererViewModel =
    binding?.mViewModel ?: androidx.lifecycle.ViewModelProvider(this).get(app.webview.RendererViewModel::class.java)

/**
 * A load of the page [key] starts: the page counts as not loaded, so the page scripts wait, until
 * the web client reports it loaded. Gives whether the shown renderer is the template [key].
 */
fun app.webview.RendererViewModel.load(key: String): Boolean {
    pageLoaded = false
    return rendererInfo?.templateId == key
}
