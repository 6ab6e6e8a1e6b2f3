/*
 * Converts an alert payload between JSONObject form and a typed data class. fromJsonObject reads
 * the fields and throws JSONException when a required field is missing or the alert type is
 * unknown. toJsonObject writes the fields back under the same key constants, so a written payload
 * reads back unchanged. Nested Repeat and Asset values serialize through their own toJsonObject.
 */
package com.skt.nugu.agent.alert.agent.payload

import androidx.annotation.Keep
import app.alert.payload.DateFormats
import extensions.mapJsonArray
import extensions.optLongOrNull
import extensions.optStringOrNull
import extensions.toJsonArray
import serialization.JsonSerializable
import org.json.JSONException
import org.json.JSONObject

@Keep
data class AlertPayload(
    val playServiceId: String,
    val token: String,
    val alertType: Type,
    val scheduledTime: String,
    val activation: Boolean,
    val minDurationInSec: Long?,
    val repeat: Repeat?,
    val alarmResourceType: ResourceType?,
    val assetRequiredInMilliseconds: Long?,
    val alertConfirmedInMilliseconds: Long?,
    val name: String?,
    val creationTime: Long?,
    val modificationTime: Long?,
    val assets: List<Asset>?
) : JsonSerializable {
    /**
     * Reading and writing share these keys, so the field names written by toJsonObject are the
     * ones fromJsonObject looks for.
     */
    companion object {
        private const val PLAY_SERVICE_ID = "playServiceId"
        private const val TOKEN = "token"
        private const val ALERT_TYPE = "alertType"
        private const val SCHEDULED_TIME = "scheduledTime"
        private const val ACTIVATION = "activation"
        private const val MIN_DURATION_IN_SEC = "minDurationInSec"
        private const val REPEAT = "repeat"
        private const val ALARM_RESOURCE_TYPE = "alarmResourceType"
        private const val ASSET_REQUIRED_IN_MILLISECONDS = "assetRequiredInMilliseconds"
        private const val ALERT_CONFIRMED_IN_MILLISECONDS = "alertConfirmedInMilliseconds"
        private const val ASSETS = "assets"
        private const val NAME = "name"
        private const val CREATION_TIME = "creationTime"
        private const val MODIFICATION_TIME = "modificationTime"

        /**
         * The five required fields use get calls, which throw JSONException when the key is absent
         * or has the wrong type. Every other field uses an opt call and becomes null when absent.
         */
        fun fromJsonObject(jsonObject: JSONObject): AlertPayload {
            val playServiceId = jsonObject.getString(PLAY_SERVICE_ID)
            val token = jsonObject.getString(TOKEN)
            // The raw string is matched against each Type's value, and a string that matches none
            // aborts the whole parse.
            val alertType = when (jsonObject.getString(ALERT_TYPE)) {
                Type.ALARM.value -> Type.ALARM
                Type.ACTION.value -> Type.ACTION
                Type.SLEEP.value -> Type.SLEEP
                Type.TIMER.value -> Type.TIMER
                else -> throw JSONException("Failed to find type (${jsonObject})")
            }
            val scheduledTime = jsonObject.getString(SCHEDULED_TIME)
            val activation = jsonObject.getBoolean(ACTIVATION)
            val minDurationInSec = jsonObject.optLongOrNull(MIN_DURATION_IN_SEC)
            val repeat =
                jsonObject.optJSONObject(REPEAT)?.let { Repeat.fromJsonObject(it) }
            // Unlike alertType, an unrecognised resource type does not fail parsing. It yields
            // null, the same result as a missing field.
            val alarmResourceType = jsonObject.optStringOrNull(ALARM_RESOURCE_TYPE)?.let {
                when (it) {
                    ResourceType.INTERNAL.value -> ResourceType.INTERNAL
                    ResourceType.MUSIC.value -> ResourceType.MUSIC
                    ResourceType.TTS.value -> ResourceType.TTS
                    ResourceType.NONE.value -> ResourceType.NONE
                    else -> null
                }
            }
            val assetRequiredInMilliseconds = jsonObject.optLongOrNull(ASSET_REQUIRED_IN_MILLISECONDS)
            val alertConfirmedInMilliseconds = jsonObject.optLongOrNull(ALERT_CONFIRMED_IN_MILLISECONDS)
            val name = jsonObject.optStringOrNull(NAME)
            val creationTime = jsonObject.optLongOrNull(CREATION_TIME)
            val modificationTime = jsonObject.optLongOrNull(MODIFICATION_TIME)
            // Each element must be an object with a "type" string, or getJSONObject or getString
            // throws. "resource" is taken as whatever JSON value is present, or null when it is
            // missing.
            val assets = jsonObject.optJSONArray(ASSETS)?.mapJsonArray { array, index ->
                val assetObject = array.getJSONObject(index)
                Asset(assetObject.getString("type"), assetObject.opt("resource"))
            }
            return AlertPayload(
                playServiceId,
                token ,
                alertType,
                scheduledTime ,
                activation ,
                minDurationInSec,
                repeat,
                alarmResourceType,
                assetRequiredInMilliseconds,
                alertConfirmedInMilliseconds,
                name,
                creationTime,
                modificationTime,
                assets
            )
        }
    }

    /**
     * Only a null list is replaced; an empty list stays empty. For example, assets = null gives a
     * single Asset of type "NONE" whose resource is InternalResource.BASIC.value.
     */
    val assetWithDefault = assets ?: listOf(Asset("NONE", InternalResource.BASIC.value))

    /**
     * Built on first access without synchronization and reused afterwards. Passing a null optional
     * value to put removes that key, so absent fields are left out rather than written as JSON
     * null.
     */
    private val jsonObject: JSONObject by lazy(LazyThreadSafetyMode.NONE) {
        JSONObject().apply {
            put(PLAY_SERVICE_ID, playServiceId)
            put(TOKEN, token)
            put(ALERT_TYPE, alertType.value)
            put(SCHEDULED_TIME, scheduledTime)
            put(ACTIVATION, activation)
            put(MIN_DURATION_IN_SEC, minDurationInSec)
            put(REPEAT, repeat?.toJsonObject())
            put(ALARM_RESOURCE_TYPE, alarmResourceType?.value)
            put(ASSET_REQUIRED_IN_MILLISECONDS, assetRequiredInMilliseconds)
            put(ALERT_CONFIRMED_IN_MILLISECONDS, alertConfirmedInMilliseconds)
            put(NAME, name)
            put(ASSETS, assets?.toJsonArray())
            put(CREATION_TIME, creationTime)
            put(MODIFICATION_TIME, modificationTime)
        }
    }

    /**
     * Recomputed on every read. A repeating alert's scheduledTime goes through
     * DateFormats.parseTime and takes that result's time; a one-off alert's goes through
     * parseIsoMillis.
     */
    val scheduleTimestamp: Long
        get() = if (repeat != null)
            DateFormats.parseTime(scheduledTime).time
        else
            DateFormats.parseIsoMillis(scheduledTime)

    /**
     * Returns the same cached instance on every call, so edits a caller makes to it appear in
     * later results.
     */
    override fun toJsonObject(): JSONObject = jsonObject
}
