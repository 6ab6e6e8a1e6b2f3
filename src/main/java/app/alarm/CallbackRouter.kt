/*
 * Routes one object to many unrelated callback interfaces: each interface method, and each kind
 * inside apply, casts target and the incoming values to the types it expects. A call whose target
 * or argument has a different type fails with ClassCastException. Most kinds of apply build and
 * return an RxJava stream or Completable without subscribing to it, so their side effects run only
 * when the caller subscribes. The exceptions are kind 0, kind 10, kind 11 and the default kind,
 * which act on or return the value directly.
 */
package app.alarm

import android.content.Intent
import android.database.Cursor
import android.media.SoundPool
import android.util.Log
import app.alert.NuguAlertPlayer
import app.alert.actions.AlertPlayerActions
import app.alert.sync.ObtaRoCoordinator
import app.alert.sync.DispatchRunnable
import app.alert.sync.DispatchSupplier
import app.btv.state.BtvContextStateProvider
import app.connection.ConnectionObserver
import app.device.session.DisconnectRetryFunction
import app.device.session.SessionController
import app.dispatch.TaskRunnable
import app.dispatch2.AlertStreamMapper
import app.errors.ErrorPredicates
import app.functional.ThrowingBiConsumer
import app.functional.ThrowingFunction
import app.globalkey.GlobalKeyEventHandler
import app.logging.Logger
import app.util4.LoggerProxy
import app.logging3.DebugFlags
import app.logging3.EventFilter
import app.nugulog.NuguLogger
import app.observable2.Event2
import app.observable2.Subscribable
import app.otp.OtpViewModel
import app.sound.BeepPlayer
import app.sound.PlaySoundTask
import app.sound.PlaybackWait
import app.speech2.SpeechDetector
import app.stb.devicesync.DeviceFeatureSync
import app.stb.devicesync.PreferenceRestoreTask
import app.storage.RetryDelays
import app.alert.payload.Optional
import app.sync.SyncServerState
import app.auth.AuthRevocationReason
import com.google.android.exoplayer2.decoder.OutputBuffer
import com.google.android.exoplayer2.text.SimpleSubtitleDecoder
import com.google.android.exoplayer2.text.SubtitleOutputBuffer
import com.skt.aidev.habilisclient.common.model.auth.MeResponse
import com.skt.aidev.habilisclient.common.model.setting.ResponseUserDevicePreference
import com.skt.aidev.nugu.connect.ActionConsumer
import com.skt.aidev.nugustb.business.external.model.SystemBroadcastData
import com.skt.aidev.nugustb.setup.data.OtpState
import com.skt.aidev.nugustb.setup.data.UserType
import com.skt.aidev.nugustb.ui.voicechrome.VoiceChromeUIService
import app.events2.SystemEvent
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromAction
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable
import java.util.NoSuchElementException
import java.util.Objects
import java.util.concurrent.TimeUnit
import readiness.ManagerReadyForwarder
import readiness.StbInfoProvider

/**
 * Stands for several callbacks at once; [kind] selects which one [apply] runs.
 */
class CallbackRouter(val target: kotlin.Any, val kind: kotlin.Int) : w2.s_2.b_2<Any?, Any?>, OutputBuffer.Owner, Subscribable.Subscriber, ThrowingFunction<Any?, Any?>, ObservableOnSubscribe<Any>, ThrowingBiConsumer<Any?, Any?> {
  /**
   * p0 is the user-info response and p1 the error. A non-null response takes the success path even
   * when an error is also present.
   */
  override fun accept(p0: kotlin.Any?, p1: kotlin.Any?) {
    val target = target as OtpViewModel
    val response = p0 as MeResponse?
    val e = p1 as Throwable?
    Logger.tree.debug("meResponse : $response, error : $e")
    if (response != null) {
      // Missing ids are stored as empty strings rather than null.
      target.preferenceManager.userId = response.userId ?: ""
      target.preferenceManager.deviceId = response.deviceId ?: ""
      target.preferenceManager.nuguTid = response.tid ?: ""
      // Only an explicit anonymous == false counts as authorized; a null or true flag stores the
      // anonymous code.
      target.preferenceManager.userType = if (response.anonymous == false) UserType.AUTHORIZED.code else UserType.ANONYMOUS.code
      // NEED_SYNC is emitted before the state moves to CONNECT_COMPLETE.
      target.syncServerStateSubject.emit(SyncServerState.NEED_SYNC)
      target.updateOtpState(OtpState.CONNECT_COMPLETE)
    }
    else {
      Logger.error(e)
      // A NoSuchElementException maps to CONNECT_TIMEOUT. Any other error, including a null one,
      // maps to CONNECT_FAIL.
      target.updateOtpState(if (e is NoSuchElementException) OtpState.CONNECT_TIMEOUT else OtpState.CONNECT_FAIL)
    }
  }

  override fun onUpdate(p0: Event2) {
    val target = target as t4.c
    // Level 3 is Log.DEBUG, so the line is written only when debug logging is enabled for that
    // tag.
    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
      Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
    }
    // The event's value is cast to t4.a_2 before it is stored, so any other value type throws.
    target.b.set(p0.get() as t4.a_2)
  }

  override fun apply(p0: kotlin.Any?): kotlin.Any? {
    when (kind) {
      0 -> {
        val target = target as w2.s_2
        val cursor = p0 as Cursor
        // Each row supplies an int id in column 0 and a backend name in column 1. The id is
        // widened to Long and passed to j with MAX_RETRIES_REACHED. The cursor is drained but not
        // closed here.
        while (cursor.moveToNext()) {
          val eventId = cursor.getInt(0)
          val backendName = cursor.getString(1)
          target.j(
              eventId.toLong(),
              t2.c.a_2.MAX_RETRIES_REACHED,
              backendName
          )
        }

        return null
      }
      3 -> {
        val target = target as SessionController
        val pair = p0 as Pair<ConnectionObserver.Status, ConnectionObserver.Reason>
        val status = pair.component1()
        val reason = pair.component2()
        Logger.tree.debug("concatmap $status $reason")
        // The post-increment means the delay uses the count before this attempt. A count of 0 asks
        // for delayMillis(0) and leaves the count at 1, so each later disconnect waits for the
        // next step in RetryDelays.
        val delay = RetryDelays.delayMillis(target.retryDeviceGatewayCount++)
        return Observable.timer(delay, TimeUnit.MILLISECONDS).flatMap(DisconnectRetryFunction(target, delay, reason), false, Int.MAX_VALUE)
      }
      4 -> {
        val target = target as GlobalKeyEventHandler
        val state = p0 as SpeechDetector.DetectorState?
        val result: Observable<*>
        // Key states are held back by 500 ms only while the screensaver package is in the
        // foreground; otherwise they pass through at once.
        if (target.foregroundTracker.foregroundPackage == "com.skb.screensaver") {
          if (DebugFlags.isDebug) {
            Log.d("GlobalKeyEventHandler", "foreground is screensaver!")
          }
          // A null state throws NullPointerException with "item is null" instead of being emitted.
          Objects.requireNonNull(state, "item is null")
          result = Observable.just(state!!).delay(500L, TimeUnit.MILLISECONDS)
        }
        else {
          Objects.requireNonNull(state, "item is null")
          result = Observable.just(state!!)
        }
        return result
      }
      6 -> {
        val target = target as BtvContextStateProvider
        // p0 is ignored; the stream emits the cached channels as they are at the time of this
        // call.
        return Observable.just(target.cachedChannels)
      }
      7 -> {
        val target = target as DeviceFeatureSync
        val responseUserDevicePreference = p0 as ResponseUserDevicePreference
        Logger.tree.info("[startBackupProcess] responseUserDevicePreference: $responseUserDevicePreference")
        // The restore task runs only when the returned Completable is subscribed.
        return CompletableFromAction(PreferenceRestoreTask(responseUserDevicePreference, target, 0))
      }
      8 -> {
        val target = target as ObtaRoCoordinator
        val event = p0 as SystemEvent?
        val result: Observable<*>
        // Only REVOKED_DEVICE and WITHDRAWN_USER revocations run the cleanup. Any other revoke
        // reason throws NoWhenBranchMatchedException, and non-revoke events pass through
        // unchanged.
        if (event is SystemEvent.SystemRevoke) {
          when (event.revokeReason) {
            AuthRevocationReason.REVOKED_DEVICE, AuthRevocationReason.WITHDRAWN_USER -> {
              val dispatch = CompletableFromAction(DispatchRunnable(target, 0))
              val cleanup = dispatch.andThen(Completable.defer(DispatchSupplier(target, 0)))
              Objects.requireNonNull(event, "item is null")
              val withEvent = cleanup.andThen(Observable.just(event))
              // If the cleanup fails, the event is still emitted instead of the error. doFinally
              // then runs task 2 on completion, error or disposal.
              val recovered = withEvent.onErrorReturnItem(event)
              val finished = recovered.doFinally(TaskRunnable(target, 2))
              result = finished.mergeWith(target.alarmRepository.alarms.t())
            }
            else -> throw NoWhenBranchMatchedException()
          }
        }
        else {
          Objects.requireNonNull(event, "item is null")
          result = Observable.just(event!!)
        }
        return result
      }
      10 -> {
        val target = target as VoiceChromeUIService
        val intent = p0 as Intent
        val stringExtra = intent.getStringExtra("param")
        if (DebugFlags.isDebug) {
          Log.v("VoiceChromeUIService", "NUGU_AI_BROADCAST_PARAMm / param: $stringExtra")
        }
        // The JSON comes from the "param" extra, and the parsed result is returned as nullable.
        return target.gson.fromJson(stringExtra, SystemBroadcastData::class.java) as SystemBroadcastData?
      }
      11 -> {
        // The target is returned as the result, whatever p0 is.
        return target as Single<*>
      }
      12 -> {
        val target = target as NuguAlertPlayer
        val throwable = p0 as Throwable
        NuguLogger.logger.error("NuguAlertPlayer", "", throwable)
        NuguLogger.logger.debug("NuguAlertPlayer", "[ttsAlarmCompletable] failed to play, skip tts", null)
        // The playback error is logged and replaced with a Completable that runs action 3, so the
        // chain continues without the failed step instead of erroring.
        return CompletableFromAction(AlertPlayerActions(target, 3))
      }
      13 -> {
        val target = target as BeepPlayer
        val pair = p0 as Pair<Triple<*, *, *>, Optional<*>>
        val triple = pair.component1()
        val holder = pair.component2()
        // The chain first waits up to 1 second for one playback state that passes PLAYBACK_FILTER.
        // A timeout or another error accepted by ON_ERROR_COMPLETE lets the chain go on instead of
        // failing.
        val firstState = target.playbackState.filter(EventFilter.PLAYBACK_FILTER).take(1L)
        val waitForState = firstState.ignoreElements().timeout(1L, TimeUnit.SECONDS)
        val waitIgnoringErrors = waitForState.onErrorComplete(ErrorPredicates.ON_ERROR_COMPLETE)
        // The triple is read as sound pool, sound id and duration in milliseconds; the numbers may
        // be any Number type.
        val soundPool = triple.first as SoundPool
        val soundId = (triple.second as Number).toInt()
        val durationMillis = (triple.third as Number).toLong()
        val play = SingleFromCallable(PlaySoundTask(soundPool, soundId))
        // After the sound is played, the chain waits for the given duration before mapping the
        // result. Action 6 runs when the playback part is subscribed.
        val waited = play.flatMap(PlaybackWait(durationMillis))
        val mapped = waited.map(AlertStreamMapper.STEP_22)
        val handled = mapped.doOnSubscribe(ActionConsumer(target, 6))
        return waitIgnoringErrors.andThen(handled.flatMapCompletable(AlertCallbackRouter(holder, 13)))
      }
      else -> {
        // In the default kind, target is a Boolean flag paired with the Optional's value, giving
        // (value, flag).
        val target = target as kotlin.Boolean
        return (p0 as Optional<*>).value to target
      }
    }
  }

  override fun releaseOutputBuffer(p0: OutputBuffer?) {
    val target = target as SimpleSubtitleDecoder
    // Only SubtitleOutputBuffer instances are accepted; any other buffer type throws on the cast.
    target.releaseOutputBuffer(p0 as SubtitleOutputBuffer)
  }

  override fun subscribe(p0: ObservableEmitter<Any>) {
    val target = target as StbInfoProvider
    // No item is emitted directly here; the emitter is handed to ManagerReadyForwarder, which
    // receives the system manager's ready callback.
    target.systemManager.setManagerReadyListener(ManagerReadyForwarder(p0))
  }
}
