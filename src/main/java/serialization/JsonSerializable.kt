package serialization

import org.json.JSONObject

/**
 * A value that writes itself as an org.json object (payloads of events and context states).
 */
interface JsonSerializable {
    fun toJsonObject(): JSONObject
}
