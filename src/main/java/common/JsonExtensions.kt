package common

import extensions.toJsonArray as listToJsonArray
import app.alert2.toJsonString as serializableToJsonString
import org.json.JSONArray
import serialization.JsonSerializable

/*
 * The JSON helpers the alert agent imports from here, handing on to the shared ones.
 */

/** A JSON array of the list in order (JsonSerializable items as their JSON objects). */
fun List<*>.toJsonArray(): JSONArray = listToJsonArray()

/** The alerts of the alerts context, each as its JSON object. */
fun List<JsonSerializable>.toAlertJsonArray(): JSONArray = listToJsonArray()

/** The event payload as JSON text. */
fun JsonSerializable.toJsonString(): String = serializableToJsonString()
