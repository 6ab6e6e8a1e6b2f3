package app.alert.sync3

import app.connection.c
import app.connection.d_2
import com.skt.aidev.habilisclient.common.model.setting.ResponseGetUserDevice
import com.skt.aidev.habilisclient.common.model.auth.MeResponse
import com.skt.aidev.nugustb.business.auth.data.DeviceAuthorization
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody

/**
 * The device's sign-in: anonymous, OTP device-code and device authorization logins, the
 * stored credentials, and token refresh. AuthRepositoryImpl is the implementation.
 */
interface AuthManager {
    /** The signed-in user's account. */
    fun getMe(): Single<MeResponse>

    /** Starts authorizing this device; emits the authorization result. */
    fun startDeviceAuthorization(deviceAuthorization: DeviceAuthorization): Single<d_2>

    /** Forgets the login: credentials and the user type. */
    fun clearAuthData()

    fun setDeviceUniqueId(deviceUniqueId: String)

    /** The Authorization header value, or null when not signed in. */
    fun getAuthorization(): String?

    fun updateLoginAccount(): Completable

    fun refreshToken(): Completable

    /** Moves an old token over to the current OAuth client. */
    fun migrateOAuth(): Completable

    /** [migrateOAuth] under the name the migration check calls. */
    fun convertMigration(): Completable = migrateOAuth()

    fun getDevice(deviceId: String): Single<ResponseGetUserDevice>

    fun isRefreshTokenNeeded(): Boolean

    fun clearCredentials()

    /** Takes [token], the access token the preferences now hold, into the credentials in use. */
    fun updateToken(token: String)

    /** [isRefreshTokenNeeded] under the name the service start-up checks. */
    fun needsTokenRefresh(): Boolean = isRefreshTokenNeeded()

    /** Drops the stored SDK credentials before a user's token migration, under the name that step calls. */
    fun clearAuthCredentials() = clearCredentials()

    /** Drops the stored SDK tokens of a user that no migration targets, under the name that step calls. */
    fun clearAuthTokens() = clearCredentials()

    fun restoreCredentials(): Completable

    /** Logs in anonymously; the user type becomes anonymous. */
    fun anonymousOAuthLogin(): Completable

    fun loginWithDeviceCode(deviceCode: String): Completable

    fun refreshTokenWithRetry(): Completable

    /** Unlinks [deviceId] from its account (the OTP unlink screen). */
    fun deleteDevice(deviceId: String): Single<ResponseBody>

    /** Forgets the unlinked account and goes on anonymously. */
    fun clearCache(): Completable

    /** The first half of [clearCache] ([clearAuthData]), as the revoke handling names it. */
    fun refresh() = clearAuthData()

    /** The second half of [clearCache] ([anonymousOAuthLogin]), as the revoke handling names it. */
    fun fetch(): Completable = anonymousOAuthLogin()

    /**
     * Refreshes the token of [credentials] shortly before it expires, when
     * [isPossibleForcedTokenRefresh] still allows it.
     */
    fun scheduleTokenRefresh(
        credentials: c,
        isPossibleForcedTokenRefresh: () -> Boolean,
    ): Single<Boolean>
}
