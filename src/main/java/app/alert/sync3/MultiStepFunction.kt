/*
 * Bundles several unrelated Rx steps into one class, with apply choosing one by caseId: a
 * retry-delay calculation, a device-code login, alert handling, snooze rescheduling, fallback
 * alarm playback, alarm time calculation, or call rejection. arg1 and arg2 are untyped and cast in
 * each case, so the caller must pass the pairing that case expects. subscribe ignores caseId. It
 * always starts a device-code login on the shared AuthorizationManager, which must already exist.
 */
package app.alert.sync3

import wg.o
import wg.t
import android.util.Log
import app.alert.NuguAlertDelegate
import app.alert.NuguAlertPlayer
import app.alert.payload.Optional
import app.call2.CallManager2
import app.connection.AuthorizationFailure
import app.connection.AuthorizationManager
import app.connection.AuthorizationRequest
import app.connection.DeviceCodeLoginHandler
import app.dispatch2.AlertStreamMapper
import timber.log.Timber
import app.logging.Logger
import app.util4.LoggerProxy
import app.logging3.DebugFlags
import app.otp.OtpViewModel
import com.skt.nugu.agent.alert.agent.NuguAlertAgent
import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import com.skt.nugu.agent.alert.agent.payload.InternalResource
import com.skt.nugu.agent.alert.agent.payload.SnoozePayload
import alert.ontime.OnTimeAlertEvent
import alert.register.AlarmTimeCalculator
import alert.register.AlertRepositoryImpl
import alert.scheduler.AlertWithAssets
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.CompletableOnSubscribe
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import java.net.URISyntaxException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Each case casts arg1, arg2 and sometimes p, so a caseId paired with the wrong argument types
 * fails with ClassCastException inside apply. Any caseId other than 1 to 6 falls to the
 * call-rejection branch.
 */
class MultiStepFunction (val arg1: Any, val arg2: Any, val caseId: Int) : CompletableOnSubscribe, Function<Any, Any> {
    @Throws(URISyntaxException::class)
    override fun apply(p: Any): Any {
        when(caseId){
            1 -> {
                val count = arg1 as AtomicInteger
                val retrySource = arg2 as Flowable<*>
                val error = p
                // The counter is held outside this object, so the count grows across errors for as
                // long as the same AtomicInteger is passed in.
                val errorCount = count.incrementAndGet()
                if (DebugFlags.enabled) {
                    android.util.Log.d("SyncServer", "error count : $errorCount. error: $error")
                }
                // Only the hundredth error takes this path, returning retrySource itself instead
                // of a timer.
                if (errorCount == 100) {
                    Timber.i("SyncServer retry " + 100 + ". but fail", *arrayOf<Any>())
                    return retrySource
                } else {
                    // The delay grows linearly: the first error waits 2 s, the fifth 10 s and the
                    // 99th 198 s.
                    val delayTime = errorCount * 2L
                    if (DebugFlags.enabled)
                        android.util.Log.d("SyncServer", "SyncServer delayTime: $delayTime")
                    return Flowable.timer(delayTime, TimeUnit.SECONDS)
                }
            }
            2 -> {
                val deviceCode = arg1 as String
                val authenticationManager = arg2 as OtpViewModel
                // One attempt is used up on every apply, whatever the login result. The login's
                // completion is turned into a Single that emits true.
                authenticationManager.attemptCount--
                return authenticationManager.auth.loginWithDeviceCode(deviceCode).toSingleDefault(true)
                        .o(AlertStreamMapper.STEP_10)
            }
            3 -> {
                val delegate = arg1 as NuguAlertAgent
                val e = arg2 as OnTimeAlertEvent
                return delegate.alertManager.handleAlert(e.payload.token)
            }
            4 -> {
                val delegate = arg1 as NuguAlertDelegate
                val snoozePayload = arg2 as SnoozePayload
                val alertPayload = p as AlertPayload
                // A missing asset duration counts as 0, which skips rescheduling and yields
                // Single.just(true).
                val assetRequiredInMilliseconds = alertPayload.assetRequiredInMilliseconds ?: 0L
                return if (assetRequiredInMilliseconds > 0) {
                    // For example, with durationInSec 300 the snooze is rescheduled with 300000,
                    // and the asset duration is passed unchanged.
                    delegate.alertScheduler
                        .rescheduleSnooze(
                            snoozePayload,
                            (snoozePayload.durationInSec * 1000).toLong(),// secs to mile secs
                            alertPayload.assetRequiredInMilliseconds ?: 0L
                        )
                } else {
                    Single.just(true)
                }
            }
            5 -> {
                val player = arg1 as NuguAlertPlayer
                val alertPayload = arg2 as AlertPayload
                Logger.delegate.d(
                    "NuguAlertPlayer",
                    "[audioPlayerStartComplete] failed to play, try with basic alarm",
                    null
                )
                // Falls back to the built-in BASIC resource. A null delegate and a null URI both
                // end in the RuntimeException below, which fails the stream instead of playing
                // nothing.
                val alarmUri = player.delegate?.resolveUri(InternalResource.BASIC)
                if (alarmUri == null) {
                    throw RuntimeException("Failed to get internal alarm media")
                } else {
                    return player.playMedia(alertPayload, alarmUri)
                }
            }
            6 -> {
                val repository = arg1 as AlertRepositoryImpl
                val alertPayload = arg2 as AlertPayload
                val alertWithAssets = p as Optional<*>
                // p must be an Optional holding an AlertWithAssets. When it is empty, no time is
                // calculated and the step yields false.
                if (alertWithAssets.isPresent()) {
                    val alertItem = alertWithAssets.get() as AlertWithAssets
                    val assetRequiredInMilliseconds =
                        alertPayload.assetRequiredInMilliseconds ?: 0L
                    // The calculation runs lazily inside fromCallable, with a missing asset
                    // duration treated as 0.
                    return Single.fromCallable(
                        AlarmTimeCalculator(
                            alertItem,
                            assetRequiredInMilliseconds,
                            repository,
                            0
                        )
                    )
                        .t(repository.workScheduler)
                } else {
                    return Single.just(false)
                }
            }
            else -> {
                // arg1 is the transaction id here, as the secondary constructor arranges. The
                // original throwable p is wrapped in Completable.error after rejectCall.
                val callManager2 = arg2 as CallManager2
                val transactionId = arg1 as String
                val it = p as Throwable
                return callManager2.rejectCall(transactionId)
                    .andThen(Completable.error(it))
            }
        }
    }

    /**
     * This path takes arg1 as a device code and arg2 as an AuthRepositoryImpl, independent of
     * caseId.
     */
    override fun subscribe(emitter: CompletableEmitter) {
        val deviceCode = arg1 as String
        val authRepositoryImpl = arg2 as AuthRepositoryImpl
        val authorizationManager = AuthorizationManager.instance ?: throw IllegalStateException(
            "Failed to create NuguOAuth" +
                    ",Using after calling NuguOAuth.create(context)"
        )
        val callback = DeviceCodeLoginListener(emitter, authRepositoryImpl)
        val result = runCatching {
            authorizationManager.checkOptions()
            authorizationManager.checkCredentials()
        }
        // A failed option or credential check is reported to the listener as an
        // AuthorizationFailure, and the login request below is then skipped.
        result.exceptionOrNull()?.let { callback.onError(AuthorizationFailure(it)) }
        if (result.isSuccess) {
            val loginRequest = AuthorizationRequest.DeviceCodeRequest(deviceCode)
            authorizationManager.login(loginRequest, DeviceCodeLoginHandler(authorizationManager, callback))
        }
    }

    /**
     * The first parameter becomes arg2 and the String becomes arg1, so the call-rejection case is
     * built as (callManager, transactionId, caseId).
     */
    constructor(arg2: Any, arg1: String, caseId: Int) : this(arg1, arg2, caseId)
}
