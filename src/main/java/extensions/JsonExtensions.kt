package extensions

import org.json.JSONArray
import org.json.JSONObject
import serialization.JsonSerializable

/**
 * The long under [name], or null when the key is absent or JSON null.
 */
fun JSONObject.optLongOrNull(name: String): Long? =
    if (isNull(name)) null else optLong(name)

/**
 * The string under [name], or null when the key is absent or JSON null.
 */
fun JSONObject.optStringOrNull(name: String): String? =
    if (isNull(name)) null else optString(name)

/**
 * Maps every element of the array with [transform], which reads the element at the index it is
 * given. An empty array gives an empty list.
 */
fun <T> JSONArray.mapJsonArray(transform: (JSONArray, Int) -> T): List<T> =
    (0 until length()).map { index -> transform(this, index) }

/**
 * A JSON array of the list in order: JsonSerializable items as their JSON objects, any other item
 * as it is.
 */
fun List<*>.toJsonArray(): JSONArray = JSONArray().apply {
    this@toJsonArray.forEach { item ->
        put(if (item is JsonSerializable) item.toJsonObject() else item)
    }
}
