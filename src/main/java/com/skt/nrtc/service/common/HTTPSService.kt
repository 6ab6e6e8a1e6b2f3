/*
 * Runs one HTTP or HTTPS request on an AsyncTask worker thread and turns the reply into a
 * JSONObject for a callback. doInBackground takes four strings (method, body, path, api type),
 * tags the thread's traffic and calls httpRequest. httpRequest joins the shared base URL with the
 * path, applies the shared headers, writes the body, and reads the success or error stream into a
 * map holding "code" and "data". doInBackground then chooses, per api type, what object to return,
 * and onPostExecute hands any non-null result to completable. callAPIServerURL and header live in
 * the companion object, so they must be set before execute and are shared by every instance.
 */
package com.skt.nrtc.service.common

import android.content.Context
import android.net.TrafficStats
import android.os.AsyncTask
import com.skt.nrtc.manager.common.SDKServerType
import com.skt.nrtc.manager.common.ServerType
import com.skt.nrtc.pjsip.util.CallLog.LOGD
import com.skt.nrtc.pjsip.util.CallLog.LOGE
import com.skt.nrtc.pjsip.util.CallLog.LOGI
import java.io.BufferedReader
import org.apache.commons.io.IOUtils
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * completable only ever receives a non-null result, from onPostExecute. error is called only for a
 * non-200 reply whose api type falls in neither handled group, and it runs on the worker thread
 * rather than in onPostExecute.
 */
class HTTPSService(
    private val mContext: Context?,
    private val completable: ((JSONObject) -> Unit)?,
    private val error: ((Throwable) -> Unit)?,
) : AsyncTask<String, Void?, JSONObject?>() {

    private var TAG = "SIPCALL_API: HTTPSService"


    /**
     * platformVerifier is read once, when the companion object is initialized. Because of that,
     * the default verifier that trustEveryone installs later wraps the earlier platform one and
     * never wraps itself.
     */
    private val doNotVerify: HostnameVerifier = HostnameVerifier { hostname, session -> platformVerifier.verify(hostname, session) }

    /**
     * Lines are joined with their terminators dropped, so a body of "a\nb" comes back as "ab". A
     * null stream raises the NullPointerException below, which the general catch turns into "".
     * Any read failure also yields "", so callers cannot tell an empty body from a failed read.
     */
    private fun convertInputStreamToString(inputStream: InputStream?): String {
        var reader: BufferedReader? = null
        var result: String = ""
        try {
            if (inputStream == null)
                throw NullPointerException()

            reader = BufferedReader(InputStreamReader(inputStream))
            var line: String?
            val sb = StringBuilder()
            // readLine returns null at end of stream, and also assigns each line before the null
            // test.
            while ((reader.readLine().also { line = it }) != null) {
                sb.append(line)
            }

            result = sb.toString()
        } catch (e: IOException) {
            e.printStackTrace()
            LOGE(TAG, "IOException ==> " + e.message)
            result = ""
        } catch (e: Exception) {
            e.printStackTrace()
            LOGE(TAG, "Exception ==> " + e.message)
            result = ""
        } finally {
            // Closing the reader also closes the wrapped stream, and closeQuietly accepts the null
            // reader left when the stream was null.
            IOUtils.closeQuietly(reader)
        }
        return result
    }

    /**
     * Returns a map whose "code" is the Int status and whose "data" is a JSONObject, a JSONArray
     * or the raw String. It returns null on any exception. For example, with callAPIServerURL
     * unset the URL text starts with "null", URL throws MalformedURLException, and the result is
     * null.
     */
    private fun httpRequest(
        method: String,
        body: String? = null,
        serverPath: String,
        apiType: String,
    ): HashMap<String, Any>? {
        var conn: HttpURLConnection? = null
        var `is`: InputStream? = null
        var resultString: String = ""
        val resultCode: Int

        try {
            val url = URL(callAPIServerURL + serverPath)
            LOGD(TAG, "REQUEST URL : " + callAPIServerURL + serverPath)

            // Only an https URL gets the replaced TLS defaults and the per-connection verifier.
            // Any other scheme opens a plain HttpURLConnection.
            if (url.protocol.lowercase() == "https") {
                // This runs before openConnection because an HttpsURLConnection takes the default
                // socket factory when it is created. The defaults are process-wide, so every later
                // HttpsURLConnection in the process uses them too.
                trustEveryone()
                val https = url.openConnection() as HttpsURLConnection
                https.hostnameVerifier = doNotVerify
                conn = https
            } else {
                conn = url.openConnection() as HttpURLConnection
            }
            conn.setRequestMethod(method)

            // Headers come from the shared companion map, so all instances send the same set.
            // Their values are logged only outside PROD.
            for ((key, value) in header) {
                conn.setRequestProperty(key, value)
                if (SDKServerType != ServerType.PROD)
                    LOGD(TAG, "header: " + key + ": " + value)
            }

            // A null or empty body skips output entirely. doOutput has to be set before
            // getOutputStream is requested.
            if (isValidString(body)) {
                conn.doOutput = true
                conn.getOutputStream().write(body!!.toByteArray(Charsets.UTF_8))
                conn.getOutputStream().flush()
                conn.getOutputStream().close()
                if (SDKServerType != ServerType.PROD)
                    LOGD(TAG, "body: $body")
            }
            // Reading responseCode is what sends the request and waits for the status line.
            resultCode = conn.responseCode
            LOGI(TAG, "$apiType result code : $resultCode")

            val res = HashMap<String, Any>()
            res["code"] = resultCode

            // ResponseCode
            if (resultCode == 200)
                `is` = conn.inputStream
            else
                `is` = conn.errorStream

            resultString = convertInputStreamToString(`is`)
            LOGD(TAG, "REQUEST RESULT : $resultString")
            // Response body
            if (isJsonObject(resultString)) {
                res["data"] = JSONObject(resultString)
            } else if (isJsonArray(resultString)) {
                res["data"] = JSONArray(resultString)
            } else {
                res["data"] = resultString
            }

            return res
        } catch (e: MalformedURLException) {
            LOGD(TAG, "URL Exception = " + e.message)
            e.printStackTrace()
        } catch (e: Exception) {
            LOGD(TAG, "Exception = " + e.message)

            e.printStackTrace()
        } finally {
            IOUtils.closeQuietly(`is`)
            conn?.disconnect()
        }
        return null
    }

    /**
     * Parses the text only to test it and discards the result; only JSONException counts as "not
     * an array".
     */
    private fun isJsonArray(jsonString: String): Boolean {
        return try {
            JSONArray(jsonString)
            true
        } catch (e: JSONException) {
            false
        }
    }

    /**
     * Same test as isJsonArray, for a JSON object.
     */
    private fun isJsonObject(jsonString: String): Boolean {
        return try {
            JSONObject(jsonString)
            true
        } catch (e: JSONException) {
            false
        }
    }

    /**
     * Treats null and "" alike, so either means the request is sent without a body.
     */
    private fun isValidString(token: String?): Boolean {
        return token != null && token != ""
    }

    // Installs a default host name verifier and trust manager that use the platform checks
    private fun trustEveryone() {
        // A fresh TLS context is built on every HTTPS request. Server chains are checked by the
        // platform trust manager, and any exception thrown in this setup is only printed.
        try {
            HttpsURLConnection.setDefaultHostnameVerifier(object : HostnameVerifier {
                override fun verify(hostname: String?, session: SSLSession?): Boolean =
                    platformVerifier.verify(hostname, session)
            })
            val context = SSLContext.getInstance("TLS")
            context.init(null, arrayOf<X509TrustManager>(object : X509TrustManager {
                override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {}

                override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
                    platformTrustManager.checkServerTrusted(chain, authType)
                }

                override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
            }), SecureRandom())
            // Replaces the process-wide default factory, which HttpsURLConnection instances
            // created afterward pick up.
            HttpsURLConnection.setDefaultSSLSocketFactory(context.socketFactory)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * The path is appended to this by plain string concatenation, so the value must include
         * the scheme; the scheme then decides between the https and plain branches.
         */
        var callAPIServerURL: String? = null
        var header: HashMap<String, String> = hashMapOf()
        var query: HashMap<String, Any> = hashMapOf()
        /**
         * Set once from the first worker thread's id, narrowed to Int, and reused by every later
         * task, so all requests share one traffic tag.
         */
        var threadStatTag: Int? = null
        private val platformVerifier: HostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()
        /**
         * Built on the first server-chain check. init with a null KeyStore uses the system's
         * default trusted certificates, and first() throws if no X509TrustManager is offered.
         */
        private val platformTrustManager: X509TrustManager by lazy {
            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            factory.init(null as KeyStore?)
            factory.trustManagers.filterIsInstance<X509TrustManager>().first()
        }
    }

    /**
     * params must hold method, body, path and api type in that order. With fewer than four, the
     * index access throws, the catch below returns null, and neither callback runs.
     */
    public override fun doInBackground(vararg params: String): JSONObject? {
        var resOBJ: JSONObject? = null
        try {
            if (threadStatTag == null) {
                threadStatTag = Thread.currentThread().id.toInt()
            }

            // Tags sockets opened on this thread so TrafficStats counts their traffic under the
            // shared tag.
            TrafficStats.setThreadStatsTag(threadStatTag!!)

            val res = httpRequest(params[0], params[1], params[2], params[3])
            if (res != null) {
                val resCode = res["code"] as Int
                if (resCode == 200) {
                    LOGI(TAG, params[0] + " resCode 200")
                    // For a 200 reply, the api type chooses the shape of the result: the parsed
                    // body, the body plus apiResponseCode, an empty object, or null for unlisted
                    // types, in which case completable is not called.
                    when (params[3]) {
                        "HFC_BIZAPI_TYPE_CALL_STAT_PUSH",
                        "HFC_BIZAPI_TYPE_CALL_STAT_CALL",
                        "HFC_BIZAPI_TYPE_CALL_UACPOLICY" -> {
                            // If the body was an array, plain text or empty, this cast throws
                            // ClassCastException. The outer catch then returns null, and neither
                            // callback fires.
                            resOBJ = res["data"] as JSONObject
                            if (SDKServerType != ServerType.PROD) {
                                LOGI(TAG, "----------------------------------")
                                LOGI(TAG, resOBJ.toString())
                                LOGI(TAG, "----------------------------------")
                            }
                            resOBJ.put("apiResponseCode", resCode)
                        }

                        "NUGU_BIZ_API_CALL_FEEDBACK" -> {
                            // Returns an empty object so completable still fires, and the response
                            // body is ignored.
                            resOBJ = JSONObject()
                        }

                        "NUGU_BIZ_API_CALL_INSIGHT" -> {
                            if (res["data"] != null) {
                                resOBJ = res["data"] as JSONObject
                                if (SDKServerType != ServerType.PROD) {
                                    LOGI(TAG, "----------------------------------")
                                    LOGI(TAG, resOBJ.toString())
                                    LOGI(TAG, "----------------------------------")
                                }
                            } else {
                                LOGI(TAG, "doInBackground NUGU_BIZ_API_CALL_INSIGHT res data is null")
                                resOBJ = null
                            }
                        }

                        "NUGU_BIZ_API_CONF_CALL_CREATE" -> {
                            if (res["data"] != null) {
                                resOBJ = res["data"] as JSONObject
                                if (SDKServerType != ServerType.PROD) {
                                    LOGI(TAG, "----------------------------------")
                                    LOGI(TAG, resOBJ.toString())
                                    LOGI(TAG, "----------------------------------")
                                }
                                resOBJ.put("apiResponseCode", resCode)
                            } else {
                                LOGI(TAG, "doInBackground NUGU_BIZ_API_CONF_CALL_CREATE res data is null")
                                resOBJ = null
                            }
                        }

                        "NUGU_BIZ_API_CONF_CALL_DELETE" -> {
                            resOBJ = JSONObject()
                        }

                        "NUGU_BIZ_API_CONF_CALL_ADDPARTI" -> {
                            // The result carries only the status, for example
                            // {"apiResponseCode":200}.
                            resOBJ = JSONObject()
                            resOBJ.put("apiResponseCode", resCode)
                        }

                        "NUGU_BIZ_API_CONF_CALL_ROOMINFO" -> {
                            if (res["data"] != null) {
                                resOBJ = res["data"] as JSONObject
                                if (SDKServerType != ServerType.PROD) {
                                    LOGI(TAG, "----------------------------------")
                                    LOGI(TAG, resOBJ.toString())
                                    LOGI(TAG, "----------------------------------")
                                }
                            } else {
                                LOGI(TAG, "doInBackground NUGU_BIZ_API_CONF_CALL_ROOMINFO res data is null")
                                resOBJ = null
                            }
                        }

                        "NUGU_BIZ_API_CONF_CALL_ROOMLIST" -> {
                            if (res["data"] != null) {
                                resOBJ = res["data"] as JSONObject
                                if (SDKServerType != ServerType.PROD) {
                                    LOGI(TAG, "----------------------------------")
                                    LOGI(TAG, resOBJ.toString())
                                    LOGI(TAG, "----------------------------------")
                                }
                            } else {
                                LOGI(TAG, "doInBackground NUGU_BIZ_API_CONF_CALL_ROOMLIST res data is null")
                                resOBJ = null
                            }
                        }

                        "NUGU_BIZ_API_CONF_CALL_USER_ROOMLIST" -> {
                            if (res["data"] != null) {
                                resOBJ = res["data"] as JSONObject
                                if (SDKServerType != ServerType.PROD) {
                                    LOGI(TAG, "----------------------------------")
                                    LOGI(TAG, resOBJ.toString())
                                    LOGI(TAG, "----------------------------------")
                                }
                            } else {
                                LOGI(
                                    TAG,
                                    "doInBackground NUGU_BIZ_API_CONF_CALL_USER_ROOMLIST res data is null"
                                )
                                resOBJ = null
                            }
                        }

                        "NUGU_BIZ_API_CONF_CALL_ROOMCERT" -> {
                            if (res["data"] != null) {
                                resOBJ = res["data"] as JSONObject
                                if (SDKServerType != ServerType.PROD) {
                                    LOGI(TAG, "----------------------------------")
                                    LOGI(TAG, resOBJ.toString())
                                    LOGI(TAG, "----------------------------------")
                                }
                                resOBJ.put("apiResponseCode", resCode)
                            } else {
                                LOGI(TAG, "doInBackground NUGU_BIZ_API_CONF_CALL_ROOMCERT res data is null")
                                resOBJ = null
                            }
                        }

                        "NUGU_BIZ_API_CALL_DATA" -> {
                            if (res["data"] != null) {
                                resOBJ = res["data"] as JSONObject
                                if (SDKServerType != ServerType.PROD) {
                                    LOGI(TAG, "----------------------------------")
                                    LOGI(TAG, resOBJ.toString())
                                    LOGI(TAG, "----------------------------------")
                                }
                            } else {
                                LOGI(TAG, "doInBackground NUGU_BIZ_API_CALL_DATA res data is null")
                                resOBJ = null
                            }
                        }

                        else -> {
                            resOBJ = null
                        }
                    }
                } else {
                    // For a non-200 reply, only the listed types produce a result; all others
                    // report through error.
                    when (params[3]) {
                        "HFC_BIZAPI_TYPE_CALL_STAT_PUSH",
                        "HFC_BIZAPI_TYPE_CALL_STAT_CALL",
                        "HFC_BIZAPI_TYPE_CALL_UACPOLICY" -> {
                            // Yields null when the body is not an object or has no "error" object,
                            // and 0 when "code" is missing. For example, a 403 with
                            // {"error":{"code":4001}} gives
                            // {"apiResponseCode":403,"apiErrorCode":4001}. Putting a null value
                            // leaves apiErrorCode out of the result.
                            val errorCode = (res["data"] as? JSONObject)?.optJSONObject("error")?.optInt("code")
                            resOBJ = JSONObject()
                            resOBJ.put("apiResponseCode", resCode)
                            resOBJ.put("apiErrorCode", errorCode)
                        }

                        "NUGU_BIZ_API_CONF_CALL_ADDPARTI",
                        "NUGU_BIZ_API_CONF_CALL_ROOMCERT",
                        "NUGU_BIZ_API_CONF_CALL_CREATE" -> {
                            resOBJ = JSONObject()
                            resOBJ.put("apiResponseCode", resCode)
                        }

                        else -> {
                            // resOBJ stays null here, so completable is not called for this reply.
                            error?.invoke(IllegalStateException())
                        }
                    }
                }
            } else {
                // Request failures reach this point and end with neither callback invoked.
                LOGI(TAG, "doInBackground res is null")
            }
        } catch (e: Throwable) {
            LOGE(TAG, "Exception = " + e.message)
            resOBJ = null
        }
        // Sits after the try so the tag is cleared on both normal and caught paths.
        TrafficStats.clearThreadStatsTag()
        return resOBJ
    }

    /**
     * Runs on the main thread after doInBackground. A null result is dropped silently.
     */
    public override fun onPostExecute(resultOBJ: JSONObject?) {
        if (resultOBJ != null) {
            completable?.invoke(resultOBJ)
        }
    }
}
