/*
 * Wires the auth repository as the app does: an OkHttp client with the auth header interceptor,
 * Retrofit on top of it, and the API holders on top of that. It runs against a LoopbackRestServer
 * whose tokens last one second. Three flows are checked: an anonymous login upgraded by device
 * authorization and then refreshed; a linked device whose refresh token is refused and which ends
 * signed out; and the migration retried through RetryHandler. The server's address is passed as a
 * system property that each test sets and clears. Results arrive on the main looper, so every
 * stream is driven through await.
 */
package app.alert.sync3

import android.os.Looper
import app.controller.RequestHeaders
import app.migration2.MigrationDependencies
import app.network.AuthHeaderInterceptor
import app.network.ClientProvider
import app.network.NetworkModule
import app.network.RetrofitProvider
import app.prefs.PrefsSettings
import app.provider.DeviceV2Client
import app.retry.RetryHandler
import auth.api.AuthApiHolder
import auth.api.DeviceApiHolder
import auth2.AuthApiProvider
import cloud.LoopbackRestServer
import com.google.gson.Gson
import com.skt.aidev.nugustb.business.auth.data.DeviceAuthorization
import com.skt.aidev.nugustb.device.model.DeviceType
import com.skt.aidev.nugustb.setup.data.UserType
import com.skt.nugu.devicecommon.config.NuguReleaseManager
import com.skt.nugu.sdk.platform.android.login.auth.NuguOAuth
import com.skt.nugu.sdk.platform.android.login.auth.OAuthUnauthenticatedException
import config.ApiConfig
import io.reactivex.rxjava3.observers.BaseTestConsumer
import java.io.PrintStream
import java.io.OutputStream
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** Sign-in, device authorization, refresh and the token-migration retry against the REST stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SignInTest {
    /**
     * tokenSeconds = 1 makes each issued token expire within the 1100 ms sleeps below. The
     * server's output goes to a null stream.
     */
    private val server = LoopbackRestServer(0, tokenSeconds = 1L, out = PrintStream(OutputStream.nullOutputStream())).start()
    private val prefs = PrefsSettings(RuntimeEnvironment.getApplication())
    /**
     * This is lateinit because the header interceptor's lazy block reads it after setUp has
     * finished building it.
     */
    private lateinit var repository: AuthRepositoryImpl
    private lateinit var retrofit: retrofit2.Retrofit

    @Before
    fun setUp() {
        // The address is published before the client, Retrofit and the repository are built, so
        // anything that reads ADDRESS_SETTING while they are built sees this server.
        System.setProperty(LoopbackRestServer.ADDRESS_SETTING, server.address)
        NuguOAuth.i = null
        prefs.deviceUniqueId = "stb-0001"
        val deviceType = DeviceType.BKO_AI700
        // Built as the app component builds it: the header interceptor reads the repository lazily.
        val headers = lazy { RequestHeaders(prefs, deviceType, repository) }
        // The interceptor takes headers.value only when a request runs. By then the repository is
        // assigned; forcing the lazy earlier would read the lateinit before it is set.
        val client = ClientProvider(
            NetworkModule(null), { AuthHeaderInterceptor { headers.value } }, { null }, { null }, 0,
        ).get() as OkHttpClient
        val releaseManager = NuguReleaseManager(NuguReleaseManager.ReleaseMode.PRD)
        retrofit = RetrofitProvider(
            NetworkModule(null), { GsonConverterFactory.create() }, { RxJava3CallAdapterFactory.create() },
            { client }, { releaseManager.resolveBaseUrl() },
        ).get()
        // The API holders all share the one Retrofit built above, so every call goes through the
        // header interceptor.
        repository = AuthRepositoryImpl(
            prefs, DeviceApiHolder(retrofit), AuthApiProvider(retrofit), AuthApiHolder(retrofit), Gson(),
            ApiConfig(releaseManager), deviceType,
        )
    }

    @After
    fun tearDown() {
        // The property is cleared after shutdown, so the next test's setUp publishes its own
        // server.
        server.shutdown()
        System.clearProperty(LoopbackRestServer.ADDRESS_SETTING)
    }

    @Test
    fun signsInAuthorizesTheDeviceAndRefreshes() {
        // An anonymous login stores the ANONYMOUS user type, and getMe reports the user as
        // anonymous.
        await(repository.anonymousOAuthLogin().test()).assertComplete()
        assertEquals(UserType.ANONYMOUS.code, prefs.userType)
        assertEquals(true, await(repository.getMe().test()).values().single().anonymous)

        val authorization = await(repository.startDeviceAuthorization(DeviceAuthorization("id", "serial")).test())
            .values().single()
        // After the device-code login, the user type becomes AUTHORIZED and getMe returns a
        // non-anonymous user with a tid.
        await(repository.loginWithDeviceCode(authorization.a).test()).assertComplete()
        assertEquals(UserType.AUTHORIZED.code, prefs.userType)
        val me = await(repository.getMe().test()).values().single()
        assertEquals(false, me.anonymous)
        assertNotNull(me.tid)

        // The one-second token expires: the next refresh gets a new one with the refresh token.
        val before = repository.getAuthorization()
        // 1100 ms is past the one-second lifetime, so isRefreshTokenNeeded must be true, and the
        // refresh must change the stored authorization.
        Thread.sleep(1100)
        assertTrue(repository.isRefreshTokenNeeded())
        await(repository.refreshToken().test()).assertComplete()
        assertNotEquals(before, repository.getAuthorization())
    }

    @Test
    fun aLinkedDeviceWhoseRefreshTokenIsRefusedSignsOut() {
        await(repository.anonymousOAuthLogin().test()).assertComplete()
        // The stored credentials have the refresh token "refused" and a lifetime of 3600 s; the
        // test expects restoreCredentials to fail on that refresh token.
        AuthRepositoryImpl.storeCredentials(repository, app.connection.c("old", "refused", 3600L, 0L, "Bearer", null))
        // Marking the device as linked sends the failed restore down the sign-out path: the user
        // type drops to NOT_AUTHORIZED and the authorization is cleared.
        prefs.userType = UserType.AUTHORIZED.code
        await(repository.restoreCredentials().test()).assertError(OAuthUnauthenticatedException::class.java)
        assertEquals(UserType.NOT_AUTHORIZED.code, prefs.userType)
        assertEquals(null, repository.getAuthorization())
    }

    @Test
    fun migrationRetriesWithARefreshedTokenWhenTheServerDiscardsIt() {
        await(repository.anonymousOAuthLogin().test()).assertComplete()
        // The sleep outlasts the one-second token, so the first migration attempt carries an
        // expired token.
        Thread.sleep(1100)
        // These dependencies give RetryHandler the repository, the device client, prefs and
        // headers that the retry refreshes through.
        val migration = MigrationDependencies(repository, DeviceV2Client(retrofit), prefs, RequestHeaders(prefs, DeviceType.BKO_AI700, repository), Gson())
        // The expired token is refused as discarded; the retry refreshes it and the migration goes through.
        await(repository.migrateOAuth().retryWhen(RetryHandler(migration, 5)).test()).assertComplete()
    }

    /** Runs the main looper, where the repository's results are delivered, until [observer] ends. */
    private fun <T : BaseTestConsumer<*, *>> await(observer: T): T {
        // The 10 s deadline bounds the loop, so a stream that never ends fails the caller's
        // assertion instead of hanging the test.
        val end = System.currentTimeMillis() + 10_000
        // The loop stops at the first value, error or completion, whichever comes first.
        while (observer.values().isEmpty() && !isTerminated(observer) && System.currentTimeMillis() < end) {
            // idle runs the tasks posted to the main looper, where the results are delivered. The
            // sleep gives the network threads time.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // One last idle delivers a completion posted just after the first value, before the caller
        // asserts assertComplete.
        shadowOf(Looper.getMainLooper()).idle()
        return observer
    }

    /**
     * An error makes assertNoErrors throw, so the first check is true. A completion makes
     * assertComplete pass. Still running gives false.
     */
    private fun isTerminated(observer: BaseTestConsumer<*, *>): Boolean =
        runCatching { observer.assertNoErrors() }.isFailure || runCatching { observer.assertComplete() }.isSuccess
}
