package app.util

import com.google.gson.Gson
import com.google.gson.JsonParseException

/**
 * Reads a directive's JSON payload into its payload class. A payload that does not parse gives
 * null, which the directive handlers report as an invalid payload.
 */
object ActionLogger {
    private val gson = Gson()

    @JvmStatic
    fun <T> fromJson(json: String, type: Class<T>): T? =
        try {
            gson.fromJson(json, type)
        } catch (e: JsonParseException) {
            null
        }

    /** [fromJson] under the name the capability agents call it by. */
    @JvmStatic
    fun <T> parsePayload(json: String, type: Class<T>): T? = fromJson(json, type)
}
