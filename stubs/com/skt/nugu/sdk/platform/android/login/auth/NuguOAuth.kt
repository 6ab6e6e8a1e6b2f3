package com.skt.nugu.sdk.platform.android.login.auth

import app.connection.AuthorizationRequest
import app.connection.c
import app.connection.d_2
import app.connection.j_2
import app.connection.k_2
import app.connection.l_2
import app.connection.m_2
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Stand-in for the SDK's OAuth client (see outside.md): one instance, made by [create] with the
 * options and the auth server's base URL (the setting `nugu.api.address`, where set, points it at the
 * REST stand-in `cloud.LoopbackRestServer`). Each login posts a token request to `{authUrl}/v1/auth/oauth/token`
 * on a worker thread and reports the credentials or the error to the callback.
 */
class NuguOAuth private constructor(options: m_2, private val authUrl: String) {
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
            val body = FormBody.Builder()
                .add("client_id", g.a)
                .add("client_secret", g.b)
                .add("data", jsonParam)
                .add("device_unique_id", g.d)
                .build()
            try {
                val o = post("$authUrl/v1/auth/oauth/device_authorization", body)
                callback.b(
                    d_2(
                        o.getString("device_code"),
                        o.optString("user_code", ""),
                        o.optString("verification_uri", ""),
                        o.optLong("expires_in", 0L),
                        o.optLong("interval", 5L),
                    )
                )
            } catch (e: OAuthException) {
                callback.a(e.error)
            } catch (e: Exception) {
                callback.a(j_2(e))
            }
        }
    }

    private fun token(callback: l_2, vararg params: Pair<String, String>) {
        executor.submit {
            val form = FormBody.Builder()
                .add("client_id", g.a)
                .add("client_secret", g.b)
                .add("device_unique_id", g.d)
            params.forEach { (name, value) -> form.add(name, value) }
            try {
                val o = post("$authUrl/v1/auth/oauth/token", form.build())
                callback.b(
                    c(
                        o.getString("access_token"),
                        o.optString("refresh_token", ""),
                        o.optLong("expires_in", 0L),
                        System.currentTimeMillis(),
                        o.optString("token_type", "Bearer"),
                        if (o.has("scope")) o.getString("scope") else null,
                    )
                )
            } catch (e: OAuthException) {
                callback.a(e.error)
            } catch (e: Exception) {
                callback.a(j_2(e))
            }
        }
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
            return NuguOAuth(options, System.getProperty(cloud.LoopbackRestServer.ADDRESS_SETTING) ?: authUrl).also { i = it }
        }
    }
}
