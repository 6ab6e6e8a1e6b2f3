/*
 * Identifies the app, source and action behind an event and turns them into the JSON object that
 * EventLog nests under event_context.
 */
package com.skt.nugu.noghelper.model

import org.json.JSONException
import org.json.JSONObject

class EventContext(
    val appId: String? = null,
    val sourceId: String,
    val actionId: String? = null
) {

    companion object {
        private const val APP_ID = "app_id"
        private const val SOURCE_ID = "source_id"
        private const val ACTION_ID = "action_id"
    }

    @Throws(JSONException::class)
    fun toJsonObject() : JSONObject {
        val jsonObject = JSONObject().apply {
            if(appId != null) {
                put(APP_ID, appId)
            }

            put(SOURCE_ID, sourceId)

            if(actionId != null) {
                put(ACTION_ID, actionId)
            }
        }

        return jsonObject
    }
}
