// Stand-in for the crash-reporting SDK's JSON data encoder (the encoder of its JSON encoding
// library), which no registry serves.
package app.encoders.json

import android.util.Base64
import android.util.JsonWriter
import app.encoders.PayloadEncodingException
import java.io.Writer

/**
 * Writes values as JSON: null, strings, booleans, numbers, enums (by name), byte arrays (Base64),
 * maps (as objects, keys by their text), collections and arrays. Any other type fails with
 * [PayloadEncodingException].
 */
class JsonPayloadEncoder {

    /** Writes [value] to [writer] and flushes it; the writer stays open. */
    fun encode(value: Any?, writer: Writer) {
        val json = JsonWriter(writer)
        write(json, value)
        json.flush()
    }

    private fun write(json: JsonWriter, value: Any?) {
        when (value) {
            null -> json.nullValue()
            is String -> json.value(value)
            is Boolean -> json.value(value)
            is Number -> json.value(value)
            is Char -> json.value(value.toString())
            is Enum<*> -> json.value(value.name)
            is ByteArray -> json.value(Base64.encodeToString(value, Base64.NO_WRAP))
            is Map<*, *> -> {
                json.beginObject()
                for ((key, item) in value) {
                    json.name(key.toString())
                    write(json, item)
                }
                json.endObject()
            }
            is Iterable<*> -> {
                json.beginArray()
                for (item in value) write(json, item)
                json.endArray()
            }
            is Array<*> -> {
                json.beginArray()
                for (item in value) write(json, item)
                json.endArray()
            }
            else -> throw PayloadEncodingException("Couldn't find encoder for type " + value.javaClass.canonicalName)
        }
    }
}
