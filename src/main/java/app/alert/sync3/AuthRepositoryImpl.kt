/*
 * Keeps one in-memory credential object in step with its serialized copy in preferences, and
 * drives the NuguOAuth SDK and the REST APIs behind AuthManager. Construction configures NuguOAuth
 * and restores the saved credentials. Login calls wrap SDK callbacks in Rx emitters, and the
 * callback classes write results back through storeCredentials. isRefreshTokenNeeded decides from
 * the stored timing whether restoreCredentials refreshes, refreshToken retries that with growing
 * delays, and scheduleTokenRefresh times a later forced refresh.
 */
package app.alert.sync3

import okhttp3.ResponseBody
import com.skt.aidev.habilisclient.common.model.auth.MeResponse
import com.skt.aidev.habilisclient.common.model.auth.RequestAnonymousAuth
import com.skt.aidev.nugustb.business.auth.data.DeviceAuthorization
import com.skt.aidev.nugustb.device.model.DeviceType
import com.skt.aidev.nugustb.device.model.StbGroup
import com.skt.aidev.nugustb.setup.data.UserType
import com.skt.nugu.sdk.platform.android.login.auth.NuguOAuth
import com.skt.nugu.sdk.platform.android.login.auth.OAuthUnauthenticatedException

import app.prefs.PreferenceManager
import app.prefs.Setting
import app.storage.StorageHelper
import com.skt.aidev.habilisclient.common.model.setting.ResponseGetUserDevice
import auth.api.DeviceApiHolder
import auth.api.AuthApiHolder
import auth2.AuthApiProvider
import config.ApiConfig
import extensions.applySchedulers
import extensions.saveCredentials
import app.connection.c
import app.connection.d_2
import app.connection.j_2
import app.connection.m_2
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import com.google.gson.Gson
import timber.log.Timber

import java.util.concurrent.TimeUnit

class AuthRepositoryImpl(
    val preferenceManager: PreferenceManager,
    private val authDeviceApi: DeviceApiHolder,
    private val authOAuthApi: AuthApiProvider,
    private val authUserApi: AuthApiHolder,
    val gson: Gson,
    private val nuguSDKEnvironments: ApiConfig,
    private val deviceType: DeviceType
) : AuthManager {
    /**
     * This is one object for the repository's lifetime: clearCredentials and updateToken change
     * its fields in place, so holders of authToken see the changes.
     */
    private val credentials: c = c.a()

    /** The in-memory credentials, as the saved-user-type refresh reads its refresh token from them. */
    internal val authToken: c get() = credentials

    init {
        createOAuthOptions().also { options ->
            val authUrl = nuguSDKEnvironments.getAuthUrl()
            Timber.d("authUrl : $authUrl")
            NuguOAuth.create(options, authUrl)
        }

        // Falls back to empty credentials when the stored ones cannot be parsed
        val restoredCredentials = runCatching {
            // Reads back the string that storeCredentials saved via toString; if c.b throws, the
            // fallback has zero times, which isRefreshTokenNeeded treats as needing a refresh.
            c.b(preferenceManager.credentials)
        }.getOrDefault(c("", "", 0L, 0L, "", null))
        // Makes the same saveCredentials call as storeCredentials, but without rewriting the
        // preference.
        saveCredentials(credentials, restoredCredentials)
        Timber.i("restoreCredentials credentials: $restoredCredentials")
    }

    override fun getMe(): Single<MeResponse> {

        return authOAuthApi.authApi.getMe().applySchedulers()
    }

    override fun startDeviceAuthorization(
        deviceAuthorization: DeviceAuthorization
    ): Single<d_2> {
        return Single.create<d_2> { emitter ->
            if (emitter.isDisposed) return@create
            Timber.d("startDeviceAuthorization $deviceAuthorization")
            // With no NuguOAuth instance the !! throws, and Single.create turns that into onError.
            NuguOAuth.i!!.startDeviceAuthorization(
                gson.toJson(deviceAuthorization),
                DeviceAuthorizationCallback(emitter),
            )
        }
    }

    /**
     * Resets identity, refresh token, tid and user type, empties the credentials in preferences
     * and in memory, and restores location and trigger engine to the Setting defaults;
     * handleOAuthError and clearCache call this.
     */
    override fun clearAuthData() {
        Timber.d("clearAuthData")
        preferenceManager.userExternalId = ""
        preferenceManager.deviceRefreshToken = ""
        preferenceManager.nuguTid = ""
        preferenceManager.userType = UserType.NOT_AUTHORIZED.code
        clearCredentials()
        preferenceManager.location = Setting.location.value
        preferenceManager.triggerEngine = Setting.triggerEngine.value.toInt()

        // Only the AISTB group also gets its speech endpoint, dedicated service and beep settings
        // reset.
        if (deviceType.group == StbGroup.AISTB) {
            preferenceManager.epdMaxSpeechDurationInMillis = Setting.epdMaxSpeechDurationInMillis.value
            preferenceManager.epdSilenceIntervalInMillis = Setting.epdSilenceIntervalInMillis.value
            preferenceManager.epdTimeoutInMillis = Setting.epdTimeoutInMillis.value
            preferenceManager.dedicatedService = Setting.dedicatedService.value
            preferenceManager.wakeupSuccessBeep = Setting.wakeupSuccessBeepYesNo.value
            preferenceManager.responseSuccessBeep = Setting.responseSuccessBeepYesNo.value
            preferenceManager.responseFailureBeep = Setting.responseFailureBeepYesNo.value
        }
    }

    override fun setDeviceUniqueId(deviceUniqueId: String) {
        val nuguOAuthInstance = NuguOAuth.i
        if (nuguOAuthInstance != null) {
            // The options are not set before NuguOAuth has been configured
            val options = try {
                // Reading g throws while it is uninitialized, and that case is mapped to null.
                nuguOAuthInstance.g
            } catch (e: UninitializedPropertyAccessException) {
                null
            }
            if (options != null) {
                if (options.d != deviceUniqueId)
                    options.d = deviceUniqueId
            } else {
                // The new options take their device id from preferenceManager.deviceUniqueId, not
                // from the argument, so the argument applies here only if the preference already
                // holds it.
                nuguOAuthInstance.D(createOAuthOptions())
            }
        } else {
            error("Failed to create NuguOAuth,Using after calling NuguOAuth.create(context)")
        }
    }

    override fun updateToken(token: String) {
        Timber.d("updateToken")
        // Only field a changes; d and c keep the old timing, so isRefreshTokenNeeded still judges
        // by it.
        credentials.a = token
    }

    override fun getAuthorization(): String? {
        // Joins e and a with a space, so the result is null only when both are blank; e="" and
        // a="x" yields " x" with a leading space.
        return ("${credentials.e} ${credentials.a}").takeIf {
            it.isNotBlank()
        }.also { authorization ->
            if (authorization == null) {
                Timber.d("getAuthorization : null")
            } else {
                Timber.d("getAuthorization : $authorization")
            }
        }
    }

    fun createOAuthOptions(): m_2 {
        return m_2(
            clientId = nuguSDKEnvironments.getClientId(),
            clientSecret = nuguSDKEnvironments.getClientSecret(),
            deviceUniqueId = preferenceManager.deviceUniqueId
        )
    }

    override fun updateLoginAccount(): Completable {
        // The response is only logged and then dropped by ignoreElement, so callers learn success
        // or failure only.
        return authUserApi.authApi.loginAnonymously(
            RequestAnonymousAuth(
                deviceTypeCode = deviceType.deviceTypeCode,
                deviceUniqueId = preferenceManager.deviceUniqueId,
                userExternalId = preferenceManager.userExternalId,
                deviceSwVersion = preferenceManager.appVersionName,
                deviceHwVersion = preferenceManager.deviceModelName
            )
        ).applySchedulers().doOnSuccess {
            Timber.d("updateLoginAccount $it")
        }.ignoreElement()
    }

    override fun refreshToken(): Completable {
        // The lambda captures this counter, so it grows across every retry of the returned
        // Completable, with waits of 1 s, 2 s, 3 s and so on, and no limit.
        var retryCount = 0
        return restoreCredentials()
            .retryWhen { errors ->
                errors.flatMap { error ->
                    retryCount++
                    Timber.e(error, "refreshToken retry $retryCount")
                    Flowable.timer(retryCount.toLong(), TimeUnit.SECONDS)
                }
            }
    }

    override fun migrateOAuth(): Completable {
        return authOAuthApi.authApi.migrateDeviceToken(nuguSDKEnvironments.getClientId())
            .applySchedulers()
            .doOnSuccess {
                Timber.d("migrateOAuth $it")
            }.ignoreElement()
    }

    override fun getDevice(deviceId: String): Single<ResponseGetUserDevice> {
        return authDeviceApi.deviceApi.get(deviceId, getMe = true, isAllChild = false)
            .applySchedulers()
    }


    /**
     * Returns true when field a is empty, when d or c is not positive, when the clock is outside
     * [d, d + c seconds), or when the clock is at or past the base time.
     */
    override fun isRefreshTokenNeeded(): Boolean {
        val issuedTime = credentials.d
        val expiresInTime = TimeUnit.MILLISECONDS.convert(credentials.c, TimeUnit.SECONDS)

        // A refresh is needed when there is no token
        val isTokenExists = (issuedTime > 0) && (expiresInTime > 0)
        if (credentials.a.isEmpty() || !isTokenExists) return true

        val delayedTime: Long =
            TimeUnit.MILLISECONDS.convert(StorageHelper.delayedTime(credentials.c), TimeUnit.SECONDS)

        val currentTime = System.currentTimeMillis()
        val expiresInTimeMillis = issuedTime + expiresInTime
        val forcedTokenRefreshStartTime: Long = issuedTime + delayedTime
        // Example: c=3600 s and a delay of 3300 s give a base of d + (3,600,000 − 3,300,000)·8 = d
        // + 2,400,000 ms, so a refresh is due 40 minutes after issue on a 60-minute lifetime.
        val forcedTokenRefreshBaseTime: Long = issuedTime + (expiresInTime - delayedTime) * 8


        Timber.d(
            "isNeededRefreshTokenAppStarted currentTime: $currentTime, issuedTime: $issuedTime, " +
                    "delayedTime: $delayedTime expiresInTime: $expiresInTimeMillis, " +
                    "forced refresh token start time: $forcedTokenRefreshStartTime, " +
                    "baseTime: $forcedTokenRefreshBaseTime"
        )

        return !(issuedTime <= currentTime && currentTime < expiresInTimeMillis) || currentTime >= forcedTokenRefreshBaseTime
    }


    /**
     * Zeroing d and c makes isRefreshTokenNeeded return true afterwards.
     */
    override fun clearCredentials() {
        preferenceManager.credentials = ""

        with(credentials) {
            a = ""
            b = ""
            c = 0L
            d = 0L
            e = ""
            f = null
        }
    }

    override fun restoreCredentials(): Completable {
        // Deferred, so the check runs at each subscription; refreshToken resubscribes this on
        // every retry and re-evaluates it each time.
        return Completable.defer {
            Timber.d("restoreCredentials isRefreshTokenNeeded: ${isRefreshTokenNeeded()}")
            if (isRefreshTokenNeeded()) {
                // The refresh that the saved user type calls for: an unlinked or anonymous device signs in anonymously again.
                Completable.defer(DeferredRefreshTask(this, 0))
            } else {
                Completable.complete()
            }
        }
    }



    /** Logs in anonymously (client credentials) and stores the credentials it gets. */
    override fun anonymousOAuthLogin(): Completable {
        return Completable.create { emitter ->
            Timber.d("anonymousOAuthLogin")
            NuguOAuth.i!!.loginAnonymously(AnonymousLoginCallback(this, emitter))
        }
    }

    override fun loginWithDeviceCode(deviceCode: String): Completable {
        return Completable.create { emitter ->
            Timber.d("loginWithDeviceCode")
            NuguOAuth.i!!.loginWithDeviceCode(
                deviceCode,
                DeviceCodeLoginCallback(emitter, this)
            )
        }
    }


    override fun refreshTokenWithRetry(): Completable {
        // User type is read at subscription: AUTHORIZED refreshes first, and any other type skips
        // ahead. The type is read again in the second step, where non-authorized users sign in
        // anonymously with up to 11 attempts through retry(10).
        return Completable.defer {
            if (preferenceManager.userType == UserType.AUTHORIZED.code) {
                refreshToken()
            } else {
                Completable.complete()
            }
        }.andThen(
            Completable.create { emitter ->
                if (preferenceManager.userType == UserType.AUTHORIZED.code) {
                    emitter.onComplete()
                } else {
                    NuguOAuth.i!!.loginAnonymously(AnonymousLoginCallback(this, emitter))
                }
            }.retry(10)
        )
    }


    override fun scheduleTokenRefresh(
        credentials: c,
        isPossibleForcedTokenRefresh: () -> Boolean,
    ): Single<Boolean> {
        val currentTime = System.currentTimeMillis()
        // Counts from issue time d, not from now: with d 60,000 ms ago and a delay of 600 s,
        // 540,000 ms remain, which becomes 540 s after truncation.
        val delayedTimeMillis = (credentials.d - currentTime) +
                TimeUnit.MILLISECONDS.convert(StorageHelper.delayedTime(credentials.c), TimeUnit.SECONDS)
        val delayedTime = TimeUnit.SECONDS.convert(delayedTimeMillis, TimeUnit.MILLISECONDS)
        Timber.i(
            "forced refresh token after $delayedTime ${TimeUnit.SECONDS.name}. " + "start ${currentTime + delayedTimeMillis}"
        )
        // After the wait, the predicate decides: true emits true once refreshToken completes, and
        // false emits false without refreshing.
        return Single.timer(delayedTime, TimeUnit.SECONDS)
            .flatMap {
                if (isPossibleForcedTokenRefresh()) {
                    refreshToken().toSingleDefault(true)
                } else {
                    Single.just(false)
                }
            }
    }

    fun handleOAuthError(error: j_2) {
        Timber.e(
            error.a,
            "handleOAuthError error: ${error.b}, description: ${error.c}, " + "code: ${error.d}",
        )

        // Only this exception type wipes auth data; other errors leave credentials and user type
        // untouched.
        if (error.a is OAuthUnauthenticatedException) {
            clearAuthData()
        }
    }

    companion object {
        /**
         * Lives in the companion so the callback classes can reach the private credentials field;
         * the preference gets the toString form that the constructor hands to c.b.
         */
        fun storeCredentials(repository: AuthRepositoryImpl, credentials: c) {
            repository.preferenceManager.credentials = credentials.toString()
            saveCredentials(repository.credentials, credentials)
        }
    }


    override fun deleteDevice(deviceId: String): Single<ResponseBody> =
        authDeviceApi.deviceApi.deleteDevice(deviceId, needsAppPush = true, allowRevokeAction = false)

    /**
     * andThen subscribes the login only after the clear has completed.
     */
    override fun clearCache(): Completable =
        Completable.fromAction { clearAuthData() }.andThen(anonymousOAuthLogin())
}
