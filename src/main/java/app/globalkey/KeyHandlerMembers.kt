package app.globalkey

import app.call2.CallManager2
import app.alert2.takeUntil2
import app.clientmanager.NuguClient
import app.ota.OtaUpdateManager
import app.otp.OtpViewModel
import com.skt.aidev.nugustb.setup.data.OtpState

/** Stops the wake-word trigger, under the name the key handler's tasks call. */
fun NuguClient.tryStopTrigger() = stopTrigger()

/**
 * Stops listening; [notify] goes to the recognizer as the flag that [NuguClient.setTtsEnabled]
 * hands on, as the default [NuguClient.stopListening] passes true.
 */
fun NuguClient.stopListening(notify: Boolean) = setTtsEnabled(false, notify)

/** Tells the updater this device's info, as the end of an update does. */
fun OtaUpdateManager.sendUpdateInfo() = onUpdateFinish()

/** Sets the linking state, as the property setter does. */
fun OtpViewModel.setOtpState(state: OtpState) {
    otpState = state
}

/** The call's signal states, under the name the key handler's tasks publish them by. */
val CallManager2.signalStateSubject get() = signalState

/** The signal's message: the reason a call was disconnected. */
val app.call2.SipSignalInfo.message get() = disconnectReason

/** Publishes the settings server's sync state. */
fun app.events2.SyncServerStateSubject.setState(state: sync.ServerSyncState) = publishState(state)

/** Maps each item to the stream that the router's kind returns for it. */
@Suppress("UNCHECKED_CAST")
fun <T : Any> io.reactivex.rxjava3.core.Observable<T>.flatMap(
    mapper: app.alarm.CallbackRouter,
    delayErrors: Boolean,
    maxConcurrency: Int,
): io.reactivex.rxjava3.core.Observable<Any> = flatMap(
    mapper as io.reactivex.rxjava3.functions.Function<T, io.reactivex.rxjava3.core.ObservableSource<Any>>,
    delayErrors,
    maxConcurrency,
)

/** Runs [onNext], [onError], [onComplete] and [onAfterTerminate] at those points of the stream. */
fun <T : Any> io.reactivex.rxjava3.core.Observable<T>.doOnEach(
    onNext: io.reactivex.rxjava3.functions.Consumer<in T>,
    onError: io.reactivex.rxjava3.functions.Consumer<in Throwable>,
    onComplete: io.reactivex.rxjava3.functions.Action,
    onAfterTerminate: io.reactivex.rxjava3.functions.Action,
): io.reactivex.rxjava3.core.Observable<T> =
    doOnNext(onNext).doOnError(onError).doOnComplete(onComplete).doAfterTerminate(onAfterTerminate)

/** The stream until [other] completes. */
fun <T : Any> io.reactivex.rxjava3.core.Observable<T>.untilCompleted(other: io.reactivex.rxjava3.core.Completable) =
    takeUntil2(other)
