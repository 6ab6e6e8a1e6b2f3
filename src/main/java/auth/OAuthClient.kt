package auth

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import timber.log.Timber
import java.io.IOException

/**
 * The app-wide OAuth client: holds the [configuration] set at process start and the auth server's
 * metadata (its endpoints) that [fetchMetadata] loads from the server's discovery document.
 */
object OAuthClient {
    @Volatile
    var configuration: OAuthConfiguration? = null

    /** The server's discovery document, once [fetchMetadata] has loaded it. */
    @Volatile
    var metadata: JSONObject? = null
        private set

    private val httpClient = OkHttpClient()

    /**
     * Loads the discovery document of the configured auth server in the background; [listener]
     * (may be null) hears whether it worked.
     */
    fun fetchMetadata(listener: ((Boolean) -> Unit)?) {
        val config = configuration ?: throw IllegalStateException("OAuthClient.configuration is not set")
        // The setting nugu.api.address points the client at an auth server on this machine.
        val url = (System.getProperty("nugu.api.address") ?: config.authServerBaseUrl).trimEnd('/') +
            "/.well-known/oauth-authorization-server"
        httpClient.newCall(Request.Builder().url(url).get().build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Timber.w(e, "fetchMetadata failed")
                listener?.invoke(false)
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    val body = it.body?.string()
                    val parsed = if (it.isSuccessful && body != null) runCatching { JSONObject(body) }.getOrNull() else null
                    if (parsed != null) metadata = parsed
                    Timber.d("fetchMetadata ${it.code}")
                    listener?.invoke(parsed != null)
                }
            }
        })
    }
}
