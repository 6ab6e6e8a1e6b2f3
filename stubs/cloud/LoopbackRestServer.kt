// Stand-in for the maker's REST back ends (account and OAuth, settings, utterance guides, template and
// log servers, call API), which can't be had. A plain HTTP server on the loopback interface that answers the paths
// and bodies of the app's REST clients from its own state: it issues and refreshes tokens for the sign-in
// flows (no real accounts), stores device info and the settings and alarm backups (the device's preference object) and returns them, serves the
// utterance guides of a data file that its operator gives, and keeps and counts uploaded logs.
package cloud

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.io.PrintStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/**
 * Listens on [port] of the loopback interface (0 picks a free one) and prints one line per request.
 * Tokens last [tokenSeconds]; a refresh token can be used once; a device code is granted once its
 * device authorization has been started here. [guidesFile], when given, holds the utterance guides
 * (a JSON array of guide lists) that the guide endpoint returns. [pcmUpload] is the server's choice,
 * told in each device-info answer (pcmUploadYesno), whether devices send their wake-up PCM.
 */
class LoopbackRestServer(
    private val port: Int,
    private val tokenSeconds: Long = 3600L,
    private val guidesFile: File? = null,
    private val out: PrintStream = System.out,
    private val pcmUpload: Boolean = false,
) {
    private lateinit var server: HttpServer

    /** A granted access token: who holds it and until when. */
    private class Grant(val userId: String, val deviceId: String, val anonymous: Boolean, val expiresAt: Long)

    private val accessTokens = ConcurrentHashMap<String, Grant>()
    private val refreshTokens = ConcurrentHashMap<String, Grant>()
    /** Each device code's user and the device it authorizes (the id its authorization's data names). */
    private val deviceCodes = ConcurrentHashMap<String, Pair<String, String>>()
    private val devices = ConcurrentHashMap<String, JsonObject>()
    private val preferences = ConcurrentHashMap<String, JsonObject>()
    private val callTokens = ConcurrentHashMap<String, String>()
    private val logs = ConcurrentHashMap<String, MutableList<String>>()
    private val logBatches = ConcurrentHashMap<String, MutableList<Int>>()
    private val wakeupFiles = AtomicInteger()

    /** The port the server listens on. */
    val localPort: Int get() = server.address.port

    /** The address the app's setting [ADDRESS_SETTING] takes. */
    val address: String get() = "http://127.0.0.1:$localPort"

    /** How many log entries each log stream (the request's path) has received. */
    fun logCount(path: String): Int = logs[path]?.size ?: 0

    /** The size of each log batch that a log stream (the request's path) has received, in order. */
    fun logBatches(path: String): List<Int> = logBatches[path]?.toList().orEmpty()

    fun start(): LoopbackRestServer {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.executor = Executors.newCachedThreadPool { Thread(it, "rest-stand-in").apply { isDaemon = true } }
        server.createContext("/") { exchange ->
            exchange.use {
                val path = it.requestURI.path
                val body = it.requestBody.readBytes().toString(Charsets.UTF_8)
                val (code, answer) = try {
                    route(it.requestMethod, path, query(it.requestURI.rawQuery), body, it)
                } catch (e: Exception) {
                    400 to error("invalid_request", e.toString())
                }
                out.println("rest ${it.requestMethod} $path -> $code")
                val bytes = answer.toByteArray()
                it.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
                it.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
                if (bytes.isNotEmpty()) it.responseBody.write(bytes)
            }
        }
        server.start()
        out.println("rest stand-in listening on port $localPort")
        return this
    }

    fun shutdown() = server.stop(0)

    private fun route(method: String, path: String, query: Map<String, String>, body: String, exchange: HttpExchange): Pair<Int, String> {
        val segments = path.trim('/').split('/')
        return when {
            path == "/.well-known/oauth-authorization-server" -> 200 to JsonObject().apply {
                addProperty("issuer", address)
                addProperty("token_endpoint", "$address/v1/auth/oauth/token")
                addProperty("device_authorization_endpoint", "$address/v1/auth/oauth/device_authorization")
            }.toString()
            path == "/v1/auth/oauth/token" && method == "POST" -> token(query(body))
            path == "/v1/auth/oauth/device_authorization" && method == "POST" -> deviceAuthorization(query(body))
            path == "/v1/auth/user/login/anonymous" && method == "POST" -> anonymousLogin(JsonParser.parseString(body).asJsonObject)
            path.startsWith("/log") || path.startsWith("/api/collector") -> collectLogs(path, body)
            else -> {
                // A token that was never issued here, or has expired, is reported as discarded.
                val grant = bearer(exchange) ?: return 401 to Gson().toJson(
                    mapOf("resultCode" to "COMMON_DISCARD_AUTHENTICATION_TOKEN_ERROR", "resultMessage" to "no valid access token")
                )
                authorized(method, path, segments, query, body, grant)
            }
        }
    }

    private fun authorized(method: String, path: String, segments: List<String>, query: Map<String, String>, body: String, grant: Grant): Pair<Int, String> {
        return when {
            path == "/v1/auth/oauth/me" -> 200 to JsonObject().apply {
                addProperty("anonymous", grant.anonymous)
                addProperty("tid", if (grant.anonymous) null else grant.userId)
                addProperty("userId", grant.userId)
                addProperty("deviceId", grant.deviceId)
            }.toString()
            path == "/v1/auth/oauth/migration" -> {
                if (query["client_id"].isNullOrEmpty()) return 400 to error("invalid_client", "client_id is missing")
                200 to issue(grant.userId, grant.deviceId, grant.anonymous).toString()
            }
            segments.take(3) == listOf("v1", "auth", "devices") && segments.size == 4 -> when (method) {
                "DELETE" -> (if (devices.remove(segments[3]) != null) 200 else 404) to ""
                else -> devices[segments[3]]?.let { 200 to it.toString() } ?: (404 to error("not_found", segments[3]))
            }
            path == "/v1/setting/common/device" && method == "PUT" -> {
                val info = JsonParser.parseString(body).asJsonObject
                val id = info.get("deviceId")?.asString ?: grant.deviceId
                device(id).also { stored -> info.entrySet().forEach { (k, v) -> stored.add(k, v) } }
                200 to JsonObject().apply {
                    addProperty("serverCurrentTimeMillis", System.currentTimeMillis())
                    addProperty("pcmUploadYesno", if (pcmUpload) "Y" else "N")
                }.toString()
            }
            segments.take(3) == listOf("v1", "setting", "devices") && segments.size == 5 -> 200 to device(segments[3]).toString()
            path == "/v1/setting/preferences/user-device" -> when (method) {
                // Each post (the settings backup, the alarm backup under "alerts") replaces the keys it holds.
                "POST" -> {
                    val stored = preferences.getOrPut(grant.deviceId) { JsonObject() }
                    JsonParser.parseString(body).asJsonObject.entrySet().forEach { (k, v) -> stored.add(k, v) }
                    200 to "{}"
                }
                else -> 200 to JsonObject().apply { preferences[grant.deviceId]?.let { add("preference", it) } }.toString()
            }
            path.startsWith("/setting/common/wakeup-file/") -> {
                out.println("rest wake-up file ${wakeupFiles.incrementAndGet()} of ${body.length} bytes")
                200 to "{}"
            }
            // The call API (the call SDK's base URL ends in "nrtc"): the call config and the device's SIP token.
            path.endsWith("/call/repository/data") && method == "GET" -> 200 to callData(grant.deviceId).toString()
            path.contains("/call/stats/") && method == "POST" -> 200 to "{}"
            path == "/btv-voice/v1/btv/voice" -> 200 to JsonObject().apply {
                add("data", guides(JsonParser.parseString(body).asJsonObject))
                addProperty("retryDuration", 0L)
            }.toString()
            else -> 404 to error("not_found", "$method $path")
        }
    }

    /** The OAuth token endpoint: client credentials, device code and refresh token grants. */
    private fun token(form: Map<String, String>): Pair<Int, String> {
        if (form["client_id"].isNullOrEmpty()) return 401 to error("invalid_client", "client_id is missing")
        val deviceId = form["device_unique_id"].orEmpty()
        return when (form["grant_type"]) {
            "client_credentials" -> 200 to issue("anonymous-${UUID.randomUUID()}", deviceId, true).toString()
            "device_code" -> deviceCodes.remove(form["device_code"].orEmpty())
                ?.let { (userId, device) -> 200 to issue(userId, device, false).toString() }
                ?: (400 to error("invalid_grant", "unknown device code"))
            "refresh_token" -> refreshTokens.remove(form["refresh_token"].orEmpty())
                ?.let { old -> 200 to issue(old.userId, old.deviceId.ifEmpty { deviceId }, old.anonymous).toString() }
                ?: (400 to error("invalid_grant", "refresh token refused"))
            else -> 400 to error("unsupported_grant_type", form["grant_type"].orEmpty())
        }
    }

    private fun deviceAuthorization(form: Map<String, String>): Pair<Int, String> {
        if (form["client_id"].isNullOrEmpty()) return 401 to error("invalid_client", "client_id is missing")
        val deviceCode = UUID.randomUUID().toString()
        val userCode = (100000 + (deviceCodes.size * 7919 + System.nanoTime()).mod(900000L)).toString()
        // The device asks for itself under the id in its data (`{"id": ..., "deviceSerialNumber": ...}`).
        val deviceId = runCatching { JsonParser.parseString(form["data"]).asJsonObject.get("id").asString }
            .getOrNull() ?: form["device_unique_id"].orEmpty()
        deviceCodes[deviceCode] = "user-$userCode" to deviceId
        device(deviceId)
        return 200 to JsonObject().apply {
            addProperty("device_code", deviceCode)
            addProperty("user_code", userCode)
            addProperty("verification_uri", "$address/device")
            addProperty("expires_in", 300L)
            addProperty("interval", 5L)
        }.toString()
    }

    private fun anonymousLogin(request: JsonObject): Pair<Int, String> {
        val uniqueId = request.get("deviceUniqueId")?.asString.orEmpty()
        val device = device(uniqueId)
        request.entrySet().forEach { (k, v) -> device.add(k, v) }
        return 200 to JsonObject().apply {
            addProperty("deviceId", uniqueId)
            addProperty("userId", "anonymous-$uniqueId")
            addProperty("deviceRefreshToken", UUID.randomUUID().toString())
            addProperty("serverCurrentTimeMillis", System.currentTimeMillis())
        }.toString()
    }

    /**
     * The guide lists of the data file (`[{"screenId": ..., "utteranceList": [...]}, ...]`) for the
     * screens the request names: its screenIdList, or else its currentScreenId.
     */
    private fun guides(request: JsonObject): JsonArray {
        val all = guidesFile?.takeIf { it.exists() }?.let { JsonParser.parseString(it.readText()).asJsonArray } ?: JsonArray()
        val screens = request.getAsJsonArray("screenIdList")?.map { it.asString }?.takeIf { it.isNotEmpty() }
            ?: listOfNotNull(request.get("currentScreenId")?.asString)
        return JsonArray().apply { all.filter { it.asJsonObject.get("screenId")?.asString in screens }.forEach(::add) }
    }

    private fun collectLogs(path: String, body: String): Pair<Int, String> {
        val entries = runCatching { JsonParser.parseString(body) }.getOrNull()
            ?.let { if (it.isJsonArray) it.asJsonArray.map(JsonElement::toString) else listOf(it.toString()) }
            ?: body.lines().filter { it.isNotBlank() }
        val stored = logs.getOrPut(path) { mutableListOf() }
        synchronized(stored) { stored.addAll(entries) }
        logBatches.getOrPut(path) { java.util.concurrent.CopyOnWriteArrayList() }.add(entries.size)
        out.println("rest log batch of ${entries.size} on $path, ${stored.size} in all")
        return 200 to JsonObject().apply { addProperty("count", stored.size) }.toString()
    }

    private fun issue(userId: String, deviceId: String, anonymous: Boolean): JsonObject {
        val grant = Grant(userId, deviceId, anonymous, System.currentTimeMillis() + tokenSeconds * 1000L)
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        accessTokens[access] = grant
        refreshTokens[refresh] = grant
        device(deviceId).addProperty("userId", userId)
        return JsonObject().apply {
            addProperty("access_token", access)
            addProperty("refresh_token", refresh)
            addProperty("expires_in", tokenSeconds)
            addProperty("token_type", "Bearer")
        }
    }

    /** The call config, Opus voice only, with the SIP token issued to [deviceId] on its first request. */
    private fun callData(deviceId: String): JsonObject = JsonParser.parseString(
        """{"data":{"videoCodec":[],"voiceCodec":["opus"],"supplementary":[],"dtls":false,""" +
            """"networkPolicy":{"VoiceQoS":0,"timeoutFirst":30,"timeoutSecond":30}},"rtpUrl":[],"ncbUrl":""}"""
    ).asJsonObject.apply { addProperty("deviceToken", callTokens.getOrPut(deviceId) { UUID.randomUUID().toString() }) }

    private fun device(deviceId: String): JsonObject =
        devices.getOrPut(deviceId) { JsonObject().apply { addProperty("deviceId", deviceId) } }

    private fun bearer(exchange: HttpExchange): Grant? {
        val token = exchange.requestHeaders.getFirst("Authorization")?.substringAfter(' ')?.trim() ?: return null
        return accessTokens[token]?.takeIf { it.expiresAt > System.currentTimeMillis() }
    }

    private fun error(error: String, description: String): String = Gson().toJson(
        mapOf("error" to error, "error_description" to description)
    )

    private fun query(text: String?): Map<String, String> = text.orEmpty().split('&').filter { '=' in it }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    companion object {
        /** The port to listen on; 0 (the default) picks a free one. */
        const val PORT_SETTING = "nugu.api.port"

        /** The setting that points the app's REST base URLs at a running server (`http://127.0.0.1:<port>`). */
        const val ADDRESS_SETTING = "nugu.api.address"

        /** The JSON file of utterance guides that the guide endpoint serves. */
        const val GUIDES_SETTING = "nugu.api.guides"

        /** How long issued tokens last, in seconds. */
        const val TOKEN_SECONDS_SETTING = "nugu.api.token.seconds"

        /** The base URL that [ADDRESS_SETTING] gives, or null when it is unset. */
        @JvmStatic
        fun configuredAddress(): String? = System.getProperty(ADDRESS_SETTING)?.trimEnd('/')?.takeIf { it.isNotEmpty() }

        @JvmStatic
        fun startFromSettings(): LoopbackRestServer = LoopbackRestServer(
            System.getProperty(PORT_SETTING, "0").toInt(),
            System.getProperty(TOKEN_SECONDS_SETTING, "3600").toLong(),
            System.getProperty(GUIDES_SETTING)?.let(::File),
        ).start()

        /** Runs on its own until the process is ended. */
        @JvmStatic
        fun main(args: Array<String>) {
            startFromSettings()
            Thread.currentThread().join()
        }
    }
}
