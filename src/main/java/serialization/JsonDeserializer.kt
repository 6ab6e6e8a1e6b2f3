package serialization

import org.json.JSONObject

/**
 * Reads a value of type [T] from an org.json object; usually the companion of the value class.
 */
interface JsonDeserializer<T> {
    fun fromJsonObject(json: JSONObject): T
}
