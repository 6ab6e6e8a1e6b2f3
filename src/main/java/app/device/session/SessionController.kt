package app.device.session

import android.util.Log
import app.alert.sync3.AuthManager
import app.clientmanager.NuguClient
import app.connection.ClientConfigProvider
import app.events2.NetworkStateSubject
import app.logging3.DebugFlags
import app.prefs.PreferenceManager
import app.util.IdleChecker
import com.skt.aidev.nugu.connect.AlertLogConsumer
import com.skt.aidev.nugustb.device.model.DeviceType
import com.skt.aidev.nugustb.device.model.StbGroup
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.SerialDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber

/**
 * Coordinates forced token refresh and the device gateway retry counter for one session.
 */
class SessionController(
    val clientManager: NuguClient,
    val authManager: AuthManager,
    val preferenceManager: PreferenceManager,
    val deviceType: DeviceType,
    val internetAvailableSubject: NetworkStateSubject,
    val idleChecker: IdleChecker
) {
    var retryDeviceGatewayCount = 0
    private val compositeDisposable = CompositeDisposable()
    private val forcedRefreshSlot = SerialDisposable()
    private val tokenRefreshSlot = SerialDisposable()

    /** The subscriptions the session's connection flow adds; disposed with the service. */
    val disposables: CompositeDisposable get() = compositeDisposable

    /** The pending forced token refresh, under the name the service disposes it by. */
    val connectionDisposable: SerialDisposable get() = forcedRefreshSlot

    /** The running token refresh, under the name the service disposes it by. */
    val stateDisposable: SerialDisposable get() = tokenRefreshSlot

    /** Whether the client is connected to the gateway now. */
    fun isConnected(): Boolean = clientManager.isConnected()

    /** Whether a connection was made, so the client has something to release. */
    fun hasConnected(): Boolean = clientManager.isConnected()

    /**
     * True only for AISTB group devices that are neither disabled nor suspended.
     */
    fun isAiStbNotBusy(): Boolean {
        return (deviceType.group === StbGroup.AISTB &&
                !preferenceManager.micDisabledBy3rd &&
                preferenceManager.sleepOnOffState.equals("off", ignoreCase = true))
    }

    /**
     * 강제로 토큰을 새로고침한다.
     *
     * `forcedRefreshSlot`에 이전 작업이 존재하면 해당 작업을 취소하고 새로운 작업을 기록한다.
     */
    fun refreshToken(credentials: ClientConfigProvider) {
        // Setting the slot disposes any forced refresh still pending, so only the latest request
        // stays active.
        forcedRefreshSlot.set(
            authManager
                .scheduleTokenRefresh(
                    credentials
                ) {
                    isPossibleForcedTokenRefresh()
                }
                .filter(SettingsStore.instance)
                .subscribeBy(onSuccess = { isNeededForcedRefreshToken ->
                    if (isNeededForcedRefreshToken) {
                        val scheduled = forcedRefreshSlot.get()
                        // The refresh itself has its own slot, so a new forced request does not
                        // cancel it. A later refresh started here does replace it.
                        tokenRefreshSlot.set(
                            authManager.refreshToken()
                                .doOnError(
                                    AlertLogConsumer.REFRESH_LOGGER
                                )
                                .doFinally {
                                    // replace clears the slot without disposing it, only while it
                                    // still holds this request. This runs after success, error or disposal.
                                    if (forcedRefreshSlot.get() === scheduled) {
                                        forcedRefreshSlot.replace(null)
                                    }
                                }.subscribeBy(
                                    onError = ThrowableLogger.instance,
                                    onComplete = RefreshCompleteLogger.instance
                                )
                        )
                    }
                })
        )
    }

    /** Takes the stored credentials back into use at start-up and schedules their refresh ([refreshToken]). */
    fun setCredentials(credentials: ClientConfigProvider) = refreshToken(credentials)

    /**
     * Logs only when there was a nonzero count to reset.
     */
    fun restoreRetryCount() {
        if (retryDeviceGatewayCount != 0) {
            Timber.i("restoreRetryCount. before reset count is retryDeviceGatewayCount: $retryDeviceGatewayCount")
            retryDeviceGatewayCount = 0
        }
    }

    /**
     * Access token을 강제로 갱신할만한 상태인지 확인한다.
     *
     * SDK가 Idle이고 Nugu 화면이 foreground가 아니며
     * 인터넷 가용 상태인지 확인한다.
     *
     * @return `true` 강제로 access token을 갱신할 수 있는 상태
     */
    private fun isPossibleForcedTokenRefresh(): Boolean {
        if (DebugFlags.isDebug) {
            Log.d(
                "IdleChecker",
                "[isAppIdle] isSdkIdle: ${idleChecker.isIdle()}, duxActivityForegroundObserver.nuguForeground: ${idleChecker.duxActivityForegroundObserver.nuguForeground}"
            )
        }
        // All three must hold: the SDK is idle, the Nugu screen is not in the foreground, and the
        // internet is available.
        return this@SessionController.idleChecker
            .isIdle() &&
                !this@SessionController.idleChecker.duxActivityForegroundObserver.nuguForeground &&
                internetAvailableSubject.isInternetAvailable()
    }
}
