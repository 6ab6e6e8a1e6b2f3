package app.otp

import app.alarm.CallbackRouter
import app.alert.sync2.AlertSyncState
import app.alert.sync3.AuthManager
import app.beep.StatusPredicate
import app.clientmanager.NuguClient
import app.events2.SyncServerStateSubject
import app.lanledex.callbacks.ServiceTask
import app.observable.BindableViewModel
import app.observable.SubjectDelegate
import app.prefs.PreferenceManager
import app.dispatch.TaskRunnable
import app.functional.flatMapCompletable
import app.stb.devicesync.DeviceFeatureSync
import com.skt.aidev.nugustb.R
import com.skt.aidev.nugu.connect.StateConsumer
import com.skt.aidev.nugustb.business.auth.data.DeviceAuthorization
import com.skt.aidev.nugustb.setup.data.OtpState
import java.util.Objects
import timber.log.Timber
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.SerialDisposable
import io.reactivex.rxjava3.exceptions.Exceptions
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject

class OtpViewModel : BindableViewModel() {

    lateinit var authManager: AuthManager
    lateinit var preferenceManager: PreferenceManager
    lateinit var nuguClient: NuguClient
    lateinit var userDataBackupHelper: DeviceFeatureSync
    lateinit var alertSyncState: AlertSyncState
    lateinit var syncServerStateSubject: SyncServerStateSubject

    /**
     * Starts IDLE with empty auth number and QR URI. The limit time starts at -1 rather than
     * defaultLimitTime.
     */
    val otpStateSubject = BehaviorSubject.createDefault(OtpState.IDLE)
    val authNoSubject = BehaviorSubject.createDefault("")
    val qrUriSubject = BehaviorSubject.createDefault("")
    val limitTimeSubject = BehaviorSubject.createDefault(-1)

    val finishActivitySignalSubject =
        BehaviorSubject.createDefault(false)
    val finishFragmentSignalSubject =
        BehaviorSubject.createDefault(false)

    private val disposables = SerialDisposable()

    var otpState: OtpState by SubjectDelegate(otpStateSubject, 20)

    var authNo: String by SubjectDelegate(authNoSubject, 2)

    var qrUri: String by SubjectDelegate(qrUriSubject, 2)

    var limitTime: Int by SubjectDelegate(limitTimeSubject, 14)

    var needFinishActivity: Boolean by SubjectDelegate(finishActivitySignalSubject, 18)

    var needFinishFragment: Boolean by SubjectDelegate(finishFragmentSignalSubject, 19)

    val defaultLimitTime = 180

    /** The request that runs now (authorization or device deletion); a new one cancels the last. */
    val requestDisposable = SerialDisposable()

    /** Device-code logins left before the OTP counts as expired. */
    var attemptCount = 0

    /** The client as the dispatchers name it. */
    val clientManager: NuguClient get() = nuguClient

    /** The sign-in, under the names its callers use. */
    var auth: AuthManager
        get() = authManager
        set(value) { authManager = value }
    var otpRepo: AuthManager
        get() = authManager
        set(value) { authManager = value }
    val otpRepository: AuthManager get() = authManager

    /** The alarm sync that runs after linking and before unlinking. */
    val obtaRoManager: AlertSyncState get() = alertSyncState

    var dfSync: DeviceFeatureSync
        get() = userDataBackupHelper
        set(value) { userDataBackupHelper = value }
    var trr: SyncServerStateSubject
        get() = syncServerStateSubject
        set(value) { syncServerStateSubject = value }

    /** Cancel on the unlink screen: the screen steps back. */
    var cancelRequested: Boolean
        get() = needFinishFragment
        set(value) { needFinishFragment = value }

    /**
     * The step-back signal, as the setup screen's step-back handler (EventConsumer kind 3) clears
     * it after stepping back, so that the next request passes again.
     */
    var otpListening: Boolean
        get() = needFinishFragment
        set(value) { needFinishFragment = value }

    /** The link-complete button: the setup screen closes. */
    var onComplete: Boolean
        get() = needFinishActivity
        set(value) { needFinishActivity = value }

    /** The OTP number as typed so far, the part still to check, and the digit in focus (-1: none). */
    var lastInput = ""
    var pendingInput = ""
    private var currentIndex = -1

    fun setCurrentIndex(index: Int) {
        currentIndex = index
    }

    /** The line under the OTP number: how to use it while it is valid, how to get a new one once it ran out. */
    val subtitleRes: Int
        get() = if (limitTime > 0) R.string.otp_connect_process_title else R.string.otp_refresh

    fun updateOtpState(state: OtpState) {
        otpState = state
    }

    /** Starts the OTP: a new device code, its number and QR address, and the login that waits for it. */
    fun requestOtp() {
        attemptCount = defaultLimitTime
        limitTime = defaultLimitTime
        requestDeviceAuthorization()
    }

    /** The refresh button: a new OTP in place of the shown one. */
    fun retry() {
        clearOtpSession()
        requestOtp()
    }

    /** A click on the OTP number: once it ran out (the line under it says to refresh), a new one. */
    fun handleClick() {
        if (limitTime <= 0) {
            retry()
        }
    }

    /** Cancels the request in flight and forgets the shown OTP. */
    fun clearOtpSession() {
        requestDisposable.set(null)
        disposables.set(null)
        authNo = ""
        qrUri = ""
    }

    /**
     * The OTP session is cleared first, then the held subscriptions are disposed.
     */
    override fun onCleared() {
        clearOtpSession()

        Timber.d("onCleared()")
        disposables.dispose()
    }

    /**
     * Asks for this device's authorization using its stored id and serial. The result is combined
     * with a user device request built on the backup helper's executor. The subscription is kept
     * in disposables so that onCleared releases it.
     */
    fun requestDeviceAuthorization() {
        val authorization = authManager.startDeviceAuthorization(
                DeviceAuthorization(
                    preferenceManager.deviceId,
                    preferenceManager.deviceUniqueId
                )
            ).flatMapCompletable(
            ServiceTask(this, 8)
        )
            .doOnSubscribe(StateConsumer(this, 5))

        val userDevicePreference =
            Single.wrap(userDataBackupHelper.habilisClient.settingPreferenceApi.service.getPreference())
                .subscribeOn(Schedulers.from(userDataBackupHelper.executor)).flatMapCompletable(
            CallbackRouter(userDataBackupHelper, 7)
        )

        val result = authorization
            .andThen(userDevicePreference.onErrorComplete(StatusPredicate.backupError))
            .andThen(authManager.getMe())
            .observeOn(AndroidSchedulers.mainThread())

        val observer = dh.d_2(CallbackRouter(this, 9))
        Objects.requireNonNull(observer, "observer is null")
        // NullPointerExceptions pass through; any other failure is wrapped into one
        try {
            result.doAfterTerminate(TaskRunnable(this, 5)).subscribe(observer)
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            Exceptions.throwIfFatal(e)
            val wrapped = NullPointerException("subscribeActual failed")
            wrapped.initCause(e)
            throw wrapped
        }
        // This point is reached only when subscribing did not throw, so a failed subscription is
        // never added to disposables.
        disposables.set(observer)
    }
}
