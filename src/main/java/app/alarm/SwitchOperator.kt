/*
 * Packs several unrelated callbacks into one class: target holds the object a callback acts on,
 * and kind picks the apply branch. onComplete and forwardEvent ignore kind and always cast target,
 * to a CountDownLatch and a CallbackRouter respectively, so they only work on instances built with
 * such a target. Most apply branches assemble RxJava streams without subscribing to them, so no
 * work starts until the caller subscribes. They cover network-gated re-initialization, deferred
 * recovery, beep playback and alert backup upload. Any unmatched kind falls through to filtering
 * call events on a CallSessionController target.
 */
package app.alarm

import wg.u
import wg.t
import android.os.Bundle

import app.alert.payload.DateFormats
import app.alert.AlertAction
import app.alert.AlertFilters
import app.backup.AlertBackupUploader
import app.beep.BeepType
import app.call.CallSessionController
import app.callback.ForwardingListener
import app.concurrent.CompletionToken
import app.concurrent.ResultCallback
import app.device.RetryFunction
import app.dispatch.IndexedFunction
import app.external.ExternalBroadcastHandler
import app.functional.ThrowingFunction
import app.logging.Logger
import app.media.CompletionHandler
import app.beep.PlaybackController
import app.network.NetworkFilters
import app.alarm.CallbackRouter
import ha.AlertException
import app.playback.PlaybackMapper
import app.recovery.DeferredRecovery
import app.recovery.RecoveryController
import app.sound.BeepPlayer
import app.sound.PrepareSoundPoolTask
import app.alert.payload.Optional
import app.stream.StreamSwitcher
import com.skt.aidev.nugu.connect.ConnectCallback
import com.skt.aidev.nugustb.business.external.model.ExternalBroadcastInfo
import com.skt.aidev.nugustb.service.model.NuguServiceDeviceModel
import com.skt.aidev.nugustb.service.model.NuguServiceInitModel
import com.skt.aidev.nugustb.setup.data.UserType
import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import com.skt.nugu.agent.alert.sync.AlertBackupPayload
import com.skt.nugu.agent.alert.sync.AlertPayloadExtension
import java.io.IOException
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref

import org.json.JSONException
import timber.log.Timber
import app.util4.LoggerProxy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.internal.operators.completable.CompletableError
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromAction
import io.reactivex.rxjava3.internal.operators.observable.ObservableJust
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable

/**
 * One callback object standing for several lambdas; [kind] selects which body runs on [target].
 */
class SwitchOperator(
    val target: Any?,
    val kind: Int,
) : app.concurrent.ResultCallback, app.callback.ForwardingListener, app.functional.ThrowingFunction<Any?, Any?> {
    /**
     * Releases one count so a thread awaiting the latch can proceed; null stands for no result.
     */
    override fun onComplete(task: CompletionToken<*>): Any? {
        (target as CountDownLatch).countDown()
        return null
    }

    /**
     * Hands the event and bundle unchanged to the router's listener.
     */
    override fun forwardEvent(event: String?, bundle: Bundle?) {
        (target as CallbackRouter).listener.forwardEvent(event, bundle)
    }

    @Throws(JSONException::class)
    override fun apply(it: Any?): Any? {
        return when (kind) {
            3 -> {
                val monitor = target as PlaybackController
                val condition = it as Boolean
                // A false flag yields an empty Observable that completes at once, so no state is
                // observed.
                if (condition) monitor.observeState() else Observable.empty<Any>()
            }

            4 -> {
                val controller = target as RecoveryController
                val throwable = it as Throwable
                // Deferring builds the recovery Completable freshly for each subscriber from the
                // caught throwable.
                Completable.defer(DeferredRecovery(throwable, controller))
            }

            5 -> {
                val switcher = target as StreamSwitcher
                val source = it as Observable<*>
                source.u(IndexedFunction(switcher, 7), false, Int.MAX_VALUE)
            }

            6 -> {
                val handler = target as ExternalBroadcastHandler
                val bundle = it as Bundle
                // A Bundle without "param" passes the empty default to the converter, and a null
                // result fails the cast.
                handler.jsonConverter.fromJson(bundle.getString("param", ""), ExternalBroadcastInfo::class.java) as ExternalBroadcastInfo
            }

            7 -> {
                val model = target as NuguServiceDeviceModel
                val userType = it as Optional<*>
                // Only a present value equal to the NOT_AUTHORIZED code takes the one-minute
                // RetryFunction path. An empty Optional or any other code goes straight to
                // ObservableJust.
                if (userType.isPresent() && userType.get() == UserType.NOT_AUTHORIZED.code) {
                    // The timer emits once after a minute; RetryFunction then produces the stream
                    // to switch to, with delayErrors false and unbounded concurrency.
                    Observable.timer(1L, TimeUnit.MINUTES).flatMap(RetryFunction(model, userType, 2), false, Int.MAX_VALUE)
                } else {
                    ObservableJust(userType)
                }
            }

            8 -> {
                val model = target as NuguServiceInitModel
                val throwable = it as Throwable
                val completable: Completable
                if (throwable is IOException) {
                    // Retry initialization once the internet becomes available again
                    val available = model.internetAvailableSubject.L().filter(NetworkFilters.AVAILABLE)
                        .timeout(120L, TimeUnit.SECONDS)
                        .take(1L)
                    // This completes only once take(1) has seen the first available signal. If
                    // none arrives within 120 seconds, timeout errors and initialize is never
                    // subscribed.
                    val availableCompletable: Completable = available.ignoreElements()
                    completable = availableCompletable.andThen(model.initialize())
                } else {
                    Objects.requireNonNull(throwable, "throwable is null")
                    // Any non-IO failure is re-emitted unchanged as a failed Completable.
                    completable = CompletableError(throwable)
                }
                completable
            }

            9 -> {
                // The flag is set only for AlertException, so the caller can tell that
                // failure apart from others.
                val isPermissionError = target as Ref.BooleanRef
                val throwable = it as Throwable
                if (throwable is AlertException) {
                    isPermissionError.element = true
                    val message = "[reschedule] occur $throwable. but next alert needed insert db, run next process"
                    Logger.DEFAULT.d("NuguAlertDelegate", message, null)
                }
                // Every throwable maps to true; only the log and the flag differ for
                // AlertException.
                true
            }

            10 -> {
                // Ignores the input and always returns the stored target.
                target
            }

            11 -> {
                val uploader = target as AlertBackupUploader
                val pairs = it as List<Pair<AlertPayload, String>>
                val time = DateFormats.getTimeString(System.currentTimeMillis())
                val alarms = pairs.map { pair -> AlertPayloadExtension(pair.first, pair.second) }
                // The payload uses the constant 1 and the current time string; an empty input list
                // still uploads, with no alarms.
                val payload = AlertBackupPayload(1, time, alarms)
                val upload = uploader.client.upload(payload)
                val mapper = IndexedFunction(payload, 16)
                // IndexedFunction with code 16 maps the upload result using the payload it
                // carried.
                upload.map(mapper)
            }

            12 -> {
                val player = target as BeepPlayer
                val triple = it as Triple<*, *, *>
                val sound = triple.component1() as BeepType
                // Accepts any Number for the sound id and truncates it to Int.
                val id = (triple.component2() as Number).toInt()
                val complete = triple.component3() as Optional<*>
                Timber.d("requested ($sound)")
                val prepare = SingleFromCallable(PrepareSoundPoolTask(player, id, sound)).t(player.workerScheduler)
                val completeSingle = Single.just(complete)
                val zipper = BiFunction<Any?, Any?, Pair<Any?, Any?>> { prepared, done -> Pair(prepared, done) }
                // Zipping waits for the prepared sound before pairing it with the completion
                // Optional for playback.
                val zipped = Single.zip(prepare, completeSingle, zipper)
                val played = zipped.flatMap(PlaybackMapper(player, 22))
                val completable = played.flatMapCompletable(SwitchHandler(player, 13)).doOnSubscribe(ConnectCallback(player, 7))
                // CompletionHandler runs once the stream completes, errors or is disposed.
                completable.doFinally(CompletionHandler(player, 5))
            }

            13 -> {
                val complete = target as Optional<*>
                // AlertAction runs only when the returned Completable is subscribed.
                CompletableFromAction(AlertAction(complete, 8))
            }

            else -> {
                val controller = target as CallSessionController
                // The input is ignored; the result is the controller's call events filtered by
                // AlertFilters.CALL_EVENTS.
                controller.callEvents.filter(AlertFilters.CALL_EVENTS)
            }
        }
    }
}
