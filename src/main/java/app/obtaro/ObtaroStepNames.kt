package app.obtaro

import app.call2.NuguCallClient
import app.clientmanager.ClientManagerImpl

// Names the obtaro dispatchers' lines read, handed on to the members that do that work.

/** When the wake-up-word setting's stream is disposed, wake-up listening drops back to plain listening. */
fun ClientManagerImpl.handleDispose() = detachWakeupListening()

/** Hands the call stack a request trace (CallManager2.buildAsrRequest) as the peer number, as registration does. */
fun NuguCallClient.send(request: String) = setPeerNumber(request)

/** A call state from the call manager, read by the end-call step under the names of the status it becomes. */
val app.call2.CallStateModel.name: app.call2.CallState get() = callState

/** Whether the call may be retried. */
val app.call2.CallStateModel.number: Boolean get() = enableRetry

/** The call's end message. */
val app.call2.CallStateModel.messageType: app.call2.CallMessageType get() = message

/** The peer's name. */
val app.call2.CallStateModel.callId: String get() = peerName

/** The call session's id. */
val app.call2.CallStateModel.extra: String? get() = sessionId

/** The call agent's status for a call manager state (CallController's toCallStatus). */
fun app.call.CallController.formatName(state: app.call2.CallState) = with(this) { state.toCallStatus() }

/** The end reason's message text (CallController's CallMessageType.message()). */
fun app.call.CallController.messageOf(type: app.call2.CallMessageType) = with(this) { type.message() }

/** The alert model's alarm sync (the backup merge into the local alarms). */
fun com.skt.aidev.nugustb.service.model.NuguServiceAlertModel.alertStore(): app.alert.sync2.AlertSyncState = parser

/** Merges the given alarms with the server backup and stores them. */
@Suppress("UNCHECKED_CAST")
fun app.alert.sync2.AlertSyncState.saveAll(alarms: List<*>): io.reactivex.rxjava3.core.Completable =
    syncAlerts(alarms as List<com.skt.nugu.agent.alert.agent.payload.AlertPayload>)

/** Merges the server backup into the local alarms, with no alarms given at start. */
fun app.alert.sync2.AlertSyncState.syncAlarms(): io.reactivex.rxjava3.core.Completable = syncAlerts(null)

/** The sync step as a Completable (it already is one). */
fun io.reactivex.rxjava3.core.Completable.asCompletable(): io.reactivex.rxjava3.core.Completable = this

/** Signs in as an anonymous user (AuthManager.anonymousOAuthLogin). */
fun app.alert.sync3.AuthManager.loginAnonymously(): io.reactivex.rxjava3.core.Completable = anonymousOAuthLogin()

/** The delivery's asset directives. */
fun com.skt.nugu.agent.alert.agent.payload.AlertDeliveryPayload.getAssetDetails() = assetDetails

/** Fetches the utterance guides of these screens for this request type and caches them. */
@Suppress("UNCHECKED_CAST")
fun app.screen.UtterancesManagerImpl.update(screens: List<*>, requestType: app.screen.RequestType): io.reactivex.rxjava3.core.Completable =
    fetchUtterancesFromServer(screens as List<app.screen.ScreenId>, requestType)

/** Removes the alerts with these tokens (the delegate's fetchAlertIds, which removes them by id); emits the removed tokens. */
fun app.alert.NuguAlertDelegate.removeAlerts(tokens: List<String>): io.reactivex.rxjava3.core.Single<List<String>> = fetchAlertIds(tokens)

/** The result steps by kind, as the dispatcher that holds them (kind 0 hands on the captured value). */
operator fun app.dispatch2.ResultMapper.invoke(target: Any?, kind: Int) = DispatchingCallback(target, kind)

/** The fragment's dialog (DialogFragment's own field is private; getDialog() reads it). */
val androidx.fragment.app.DialogFragment.mDialog: android.app.Dialog? get() = dialog

/** Emitter.onNext under the short name, for emitters of nullable values (wg.e takes non-null ones). */
fun <T> io.reactivex.rxjava3.core.Emitter<T>.e(value: T) = onNext(value)

/** The recognizer's last state. */
val app.events2.SpeechRecogStateSubject.current get() = state

/** The call manager's call-id stream (its own lock field is private and only a monitor). */
val app.call2.NuguCallManager.lock get() = callIdStream

/** The event store's clean-up: deletes the events kept too long; returns how many went. */
fun w2.c.performTask(): Int = M()

/** [io.reactivex.rxjava3.core.Single.flatMap] with a dispatcher (as app.functional's dispatcher steps, any element type). */
@Suppress("UNCHECKED_CAST")
fun <T> io.reactivex.rxjava3.core.Single<T>.flatMap(mapper: io.reactivex.rxjava3.functions.Function<*, *>): io.reactivex.rxjava3.core.Single<Any> =
    flatMap(mapper as io.reactivex.rxjava3.functions.Function<T, io.reactivex.rxjava3.core.SingleSource<Any>>)

/**
 * The sync timeout's step: when the timer fires, the server's action ([com.skt.aidev.nugu.connect.ActionConsumer3]
 * kind 1, the sync state set to FAIL) runs on the tick, which then passes on.
 */
fun io.reactivex.rxjava3.core.Observable<Long>.flatMap(
    action: com.skt.aidev.nugu.connect.ActionConsumer3
): io.reactivex.rxjava3.core.Observable<Long> = doOnNext(action)

/**
 * Takes a removed alarm off the alarm clock: each of its assets' wake-up times is unregistered
 * (the register's deleteAlert cancels the pending alarm set for that time); emits true.
 */
fun alert.register.AlertRepositoryImpl.updateAlarm(
    alarm: alert.scheduler.AlertWithAssetsAndSnooze
): io.reactivex.rxjava3.core.Single<Boolean> =
    io.reactivex.rxjava3.core.Single.fromCallable {
        alarm.assetList.forEach { alertRegister.deleteAlert(it.wakeupTime) }
        true
    }.subscribeOn(workScheduler)
