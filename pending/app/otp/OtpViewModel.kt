package app.otp

import app.alarm.CallbackRouter
import app.alert.sync2.AlertSyncState
import app.alert.sync3.AuthManager
import app.beep.StatusPredicate
import app.binding.bindable
import app.clientmanager.NuguClient
import app.events2.SyncServerStateSubject
import app.logging.Logger
import app.lanledex.callbacks.ServiceTask
import app.observable.BindableViewModel
import app.prefs.PreferenceManager
import app.setup.SetupCallback
import app.stb.devicesync.DeviceFeatureSync
import com.skt.aidev.nugu.connect.StateConsumer
import com.skt.aidev.nugustb.business.auth.data.DeviceAuthorization
import com.skt.aidev.nugustb.setup.data.OtpState
import java.util.Objects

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
    private val otpStateSubject = vh.a_2.c0(OtpState.IDLE)
    private val authNoSubject = vh.a_2("")
    private val qrUriSubject = vh.a_2("")
    private val limitTimeSubject = vh.a_2.c0(-1)

    private val finishActivitySignalSubject =
        vh.a_2.c0(false)
    private val finishFragmentSignalSubject =
        vh.a_2.c0(false)

    private val disposables = xg.g_2()

    var otpState: OtpState by bindable(otpStateSubject, 20)

    var authNo: String by bindable(authNoSubject, 2)

    var qrUri: String by bindable(qrUriSubject, 2)

    var limitTime: Int by bindable(limitTimeSubject, 14)

    var needFinishActivity: Boolean by bindable(finishActivitySignalSubject, 18)

    var needFinishFragment: Boolean by bindable(finishFragmentSignalSubject, 19)

    val defaultLimitTime = 180

    /**
     * The OTP session is cleared first, then the held subscriptions are disposed.
     */
    override fun onCleared() {
        clearOtpSession()

        jj.a_2.d.a("onCleared()")
        ah.a_2.a(disposables.c)
    }

    /**
     * Asks for this device's authorization using its stored id and serial. The result is combined
     * with a user device request built on the backup helper's executor. The subscription is kept
     * in disposables so that onCleared releases it.
     */
    fun requestDeviceAuthorization() {
        val authorization = jh.l_2(
            authManager.requestAuthorization(
                DeviceAuthorization(
                    preferenceManager.deviceId,
                    preferenceManager.deviceSerial
                )
            ),
            ServiceTask(this, 8)
        )
            .p(StateConsumer(this, 5))

        val userDevicePreference = jh.l_2(
            Logger.toSingle(userDataBackupHelper.habilisClient.service.api.getUserDevice())
                .t(uh.a_2.a(userDataBackupHelper.executor)),
            CallbackRouter(userDataBackupHelper, 7)
        )

        val result = authorization
            .h(eh.q_2(userDevicePreference, StatusPredicate.APPLY))
            .j(authManager.getAuthorization())
            .m(vg.a_2.a())

        val observer = dh.d_2(CallbackRouter(this, 9))
        Objects.requireNonNull(observer, "observer is null")
        // NullPointerExceptions pass through; any other failure is wrapped into one
        try {
            result.a(jh.e_2.a_2(observer, SetupCallback(this, 2)))
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            Logger.throwIfFatal(e)
            val wrapped = NullPointerException("subscribeActual failed")
            wrapped.initCause(e)
            throw wrapped
        }
        // This point is reached only when subscribing did not throw, so a failed subscription is
        // never added to disposables.
        ah.a_2.g(disposables.c, observer)
    }
}
