/*
 * Builds the HTTP header sets that a configuration repository hands out, and keeps a boolean flag
 * that callers read with isFlagSet and write with setFlag. A fixed map of content, OS, app, SDK
 * and device-type headers is computed once, at construction. Each request copies that map, adds
 * the firmware version and any non-blank authorization, and for user requests also adds the user,
 * device and auth-token values. It then converts the result to OkHttp Headers.
 */
package app.controller

import android.os.Build
import app.alert.sync3.AuthManager
import app.prefs.PreferenceManager
import com.skt.aidev.nugustb.device.model.DeviceType
import okhttp3.Headers
import okhttp3.Headers.Companion.toHeaders
import network.retrofit.ConfigRepository

class RequestHeaders(
    preferenceManager: PreferenceManager,
    deviceType: DeviceType,
    authManager: AuthManager
) : ConfigRepository {

    override fun isFlagSet(): Boolean {
        return flag
    }

    override fun setFlag(flag : Boolean) {
        this.flag = flag
    }

    private var flag = false
    /**
     * Null values, such as a missing device type code, become empty strings, so every value in the
     * map is non-null.
     */
    private val headers: Map<String, String> = mapOf(
            "Content-Type" to "application/json; charset=utf-8",
            "Os-Type-Code" to "MBL_AND",
            "Os-Version" to Build.VERSION.RELEASE,
            "App-Version" to "3.13.5",
            "Sdk-Version" to "1.7.4",
            "Device-Type-Code" to deviceType.deviceTypeCode).mapValues { it.value ?: "" }

    private val authHeadersSupplier = {
        val authHeaders = HashMap(headers)
        authHeaders["Firmware-Version"] = preferenceManager.firmwareVersion
        authManager.getAuthorization()?.takeIf { it.isNotBlank() }?.let { authHeaders["Authorization"] = it }
        authHeaders
    }

    // Headers are rebuilt on every call so that token and firmware changes are picked up.
    private val baseSupplier = { authHeadersSupplier().toHeaders() }
    private val userSupplier = {
        authHeadersSupplier().apply {
            put("User-Id", preferenceManager.userId)
            put("Device-Id", preferenceManager.deviceId)
            put("Auth-Token", preferenceManager.authToken)
        }.toHeaders()
    }

    override fun getSupplierFor(withUserHeaders: Boolean): Headers =
        (if (withUserHeaders) userSupplier else baseSupplier)()

}
