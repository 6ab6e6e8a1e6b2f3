package com.skt.nugu.sdk.platform.android.login.auth

import app.connection.AuthorizationRequest
import app.connection.TokenRefresher
import app.connection.c
import app.connection.d_2
import app.connection.j_2
import app.connection.k_2
import app.connection.l_2
import app.connection.m_2
import android.net.Uri
import android.os.Bundle
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Stand-in for the SDK's OAuth client (see outside.md): one instance, made by [create] with the
 * options and the auth server's base URL (the setting `nugu.api.address`, where set, points it at the
 * REST stand-in `cloud.LoopbackRestServer`). Each login posts a token request to `{authUrl}/v1/auth/oauth/token`
 * on a worker thread and reports the credentials or the error to the callback.
 */
class NuguOAuth private constructor(options: m_2, private val baseUrl: String) {
    /** The auth server: where the setting points, read at each request, or the URL given at creation. */
    private val authUrl: String get() = System.getProperty(cloud.LoopbackRestServer.ADDRESS_SETTING) ?: baseUrl

    /** The client options; [D] replaces them. */
    lateinit var g: m_2

    /** The worker thread that the requests run on. */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val client = OkHttpClient()

    init {
        g = options
    }

    /** Installs new client options. */
    fun D(options: m_2) {
        g = options
    }

    /** The client options under the name the token tasks read ([g]). */
    val options: m_2
        get() = g

    /** Throws when the options lack the client id or the device's unique id. */
    fun checkOptions() {
        check(g.a.isNotBlank()) { "clientId is empty" }
        check(g.d.isNotBlank()) { "deviceUniqueId is empty" }
    }

    /** Throws when the options lack the client secret that every grant sends. */
    fun checkCredentials() {
        check(g.b.isNotBlank()) { "clientSecret is empty" }
    }

    /** Runs the grant that [request] names; [handler] hears the credentials or the error. */
    fun login(request: AuthorizationRequest, handler: l_2) = when (request) {
        is AuthorizationRequest.ClientCredentialsRequest -> loginAnonymously(handler)
        is AuthorizationRequest.DeviceCodeRequest -> loginWithDeviceCode(request.deviceCode, handler)
    }

    fun loginAnonymously(callback: l_2) {
        token(callback, "grant_type" to "client_credentials")
    }

    fun loginWithDeviceCode(deviceCode: String, callback: l_2) {
        token(callback, "grant_type" to "device_code", "device_code" to deviceCode)
    }

    fun loginWithRefreshToken(refreshToken: String, callback: l_2) {
        token(callback, "grant_type" to "refresh_token", "refresh_token" to refreshToken)
    }

    /** Posts [jsonParam] (the device's authorization data) to the device authorization endpoint. */
    fun startDeviceAuthorization(jsonParam: String, callback: k_2) {
        executor.submit {
            try {
                callback.b(client().request(jsonParam))
            } catch (e: OAuthException) {
                callback.a(e.error)
            } catch (e: Exception) {
                callback.a(j_2(e))
            }
        }
    }

    /**
     * The sign-in page's address (the authorization endpoint, asking for a code to come back to the
     * options' redirect URI); [data] goes along as a JSON object.
     */
    fun x(data: Bundle?): Uri {
        val builder = Uri.parse("$authUrl/v1/auth/oauth/authorize").buildUpon()
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("client_id", g.a)
            .appendQueryParameter("redirect_uri", g.c)
            .appendQueryParameter("device_serial", g.d)
        if (data != null) {
            val json = JSONObject()
            data.keySet().forEach { key -> json.put(key, data.get(key)?.toString()) }
            builder.appendQueryParameter("data", json.toString())
        }
        return builder.build()
    }

    /** [checkOptions] under the name the device authorization task calls first. */
    fun prepare() = checkOptions()

    /** [checkCredentials] under the name the device authorization task calls second. */
    fun validate() = checkCredentials()

    private val authClient = AuthClient()

    /** The auth server's client for requests made on the caller's thread. */
    fun client(): AuthClient = authClient

    /** Sends the device's requests to the auth server and waits for the answer. */
    inner class AuthClient {
        /** Posts [jsonParam] to the device authorization endpoint; throws on failure. */
        fun request(jsonParam: String): d_2 {
            val body = FormBody.Builder()
                .add("client_id", g.a)
                .add("client_secret", g.b)
                .add("data", jsonParam)
                .add("device_unique_id", g.d)
                .build()
            val o = post("$authUrl/v1/auth/oauth/device_authorization", body)
            return d_2(
                o.getString("device_code"),
                o.optString("user_code", ""),
                o.optString("verification_uri", ""),
                o.optLong("expires_in", 0L),
                o.optLong("interval", 5L),
            )
        }
    }

    /** Where the client's token stands, as the refresh task last reported it. */
    @Volatile
    var refreshState: TokenRefresher.RefreshState = TokenRefresher.RefreshState.UNINITIALIZED
        private set

    /** Why the last refresh failed; set before the state becomes UNRECOVERABLE_ERROR. */
    @Volatile
    var failure: j_2? = null

    /** The credentials the last refresh got. */
    @Volatile
    var credentials: c? = null

    /** Told of each refresh state. */
    val refreshStateListeners: MutableSet<(TokenRefresher.RefreshState) -> Unit> = CopyOnWriteArraySet()

    fun updateState(state: TokenRefresher.RefreshState) {
        refreshState = state
        refreshStateListeners.forEach { it(state) }
    }

    private val refresher = Refresher { request ->
        when (request) {
            is AuthorizationRequest.ClientCredentialsRequest -> requestToken("grant_type" to "client_credentials")
            is AuthorizationRequest.DeviceCodeRequest ->
                requestToken("grant_type" to "device_code", "device_code" to request.deviceCode)
        }.also { credentials = it }
    }

    /** Runs a grant on the caller's thread: the refresh task waits for it. */
    fun tokenRefresher(): Refresher = refresher

    /** Gets new credentials for a grant; throws when the server refuses it. */
    fun interface Refresher {
        fun refresh(request: AuthorizationRequest): c
    }

    private fun token(callback: l_2, vararg params: Pair<String, String>) {
        executor.submit {
            try {
                callback.b(requestToken(*params))
            } catch (e: OAuthException) {
                callback.a(e.error)
            } catch (e: Exception) {
                callback.a(j_2(e))
            }
        }
    }

    private fun requestToken(vararg params: Pair<String, String>): c {
        val form = FormBody.Builder()
            .add("client_id", g.a)
            .add("client_secret", g.b)
            .add("device_unique_id", g.d)
        params.forEach { (name, value) -> form.add(name, value) }
        val o = post("$authUrl/v1/auth/oauth/token", form.build())
        return c(
            o.getString("access_token"),
            o.optString("refresh_token", ""),
            o.optLong("expires_in", 0L),
            System.currentTimeMillis(),
            o.optString("token_type", "Bearer"),
            if (o.has("scope")) o.getString("scope") else null,
        )
    }

    private fun post(url: String, body: RequestBody): JSONObject {
        client.newCall(Request.Builder().url(url).post(body).build()).execute().use { response ->
            val text = response.body?.string().orEmpty()
            if (!response.isSuccessful) {
                val o = runCatching { JSONObject(text) }.getOrNull()
                val error = o?.optString("error")
                val cause = if (response.code == 401 || error == "invalid_grant" || error == "unauthorized_client") {
                    OAuthUnauthenticatedException("HTTP ${response.code}: $text")
                } else {
                    IOException("HTTP ${response.code}: $text")
                }
                throw OAuthException(
                    j_2(cause, error, o?.optString("error_description"), response.code.toString())
                )
            }
            return JSONObject(text)
        }
    }

    private class OAuthException(val error: j_2) : app.auth.AuthError.AuthException(error.a)

    companion object {
        /** The instance made by [create], or null before. */
        @JvmField
        var i: NuguOAuth? = null

        /** [i] under the name the token tasks read. */
        @JvmStatic
        val instance: NuguOAuth?
            get() = i

        /** Creates the client once; later calls return the first one with the new options installed. */
        @JvmStatic
        fun create(options: m_2, authUrl: String): NuguOAuth {
            val current = i
            if (current != null) {
                current.D(options)
                return current
            }
            return NuguOAuth(options, authUrl).also { i = it }
        }
    }
}
