/*
 * Models how an alert repeats and converts it to and from JSON. fromJsonObject reads type first,
 * then an optional daysOfWeek array, then an optional skippable object that it hands to
 * Skippable.fromJson. toJsonObject writes the same keys back and leaves out any that are null, so
 * valid input round-trips.
 */
package com.skt.nugu.agent.alert.agent.payload

import androidx.annotation.Keep
import serialization.JsonSerializable
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Keep
data class Repeat(
    val type: RepeatType,
    val daysOfWeek: List<DaysOfWeek>?,
    val skippable: Skippable?
) : JsonSerializable {
    companion object {
        private const val TYPE = "type"
        private const val DAYS_OF_WEEK = "daysOfWeek"
        private const val SKIPPABLE = "skippable"

        /**
         * A type other than DAILY or WEEKLY yields null. A missing type key makes getString throw
         * JSONException, and so does an unrecognised day name further down.
         */
        fun fromJsonObject(jsonObject: JSONObject): Repeat? {
            val type = when(jsonObject.getString(TYPE)) {
                RepeatType.DAILY.value -> RepeatType.DAILY
                RepeatType.WEEKLY.value -> RepeatType.WEEKLY
                else -> return null
            }


            // An absent or non-array daysOfWeek leaves daysOfWeek null, while an empty array gives
            // an empty list.
            val daysOfWeekObj = jsonObject.optJSONArray(DAYS_OF_WEEK)
            val skippable = Skippable.fromJson(jsonObject.optJSONObject(SKIPPABLE))

            val daysOfWeek = daysOfWeekObj?.let {
                mutableListOf<DaysOfWeek>().apply {
                    for (index in 0 until daysOfWeekObj.length()) {
                        daysOfWeekObj.getString(index)?.let {
                            // Days keep their input order and any duplicates, so
                            // ["FRI","MON","FRI"] becomes [FRI, MON, FRI].
                            add(when(it) {
                                DaysOfWeek.MON.value -> DaysOfWeek.MON
                                DaysOfWeek.TUE.value -> DaysOfWeek.TUE
                                DaysOfWeek.WED.value -> DaysOfWeek.WED
                                DaysOfWeek.THU.value -> DaysOfWeek.THU
                                DaysOfWeek.FRI.value -> DaysOfWeek.FRI
                                DaysOfWeek.SAT.value -> DaysOfWeek.SAT
                                DaysOfWeek.SUN.value -> DaysOfWeek.SUN
                                else -> throw JSONException("Failed to parse day of week with ($daysOfWeekObj)")
                            })
                        }
                    }
                }
            }

            return Repeat(
                type,
                daysOfWeek,
                skippable
            )
        }
    }

    override fun toJsonObject() = JSONObject().apply {
        put(TYPE, type.value)
        // A null list omits the key, while an empty list writes an empty array, so the two stay
        // distinct when parsed again.
        daysOfWeek?.let {
            put(DAYS_OF_WEEK, JSONArray().apply {
                it.forEach {
                    put(it.value)
                }
            })
        }
        skippable?.toJsonObject()?.let {
            put(SKIPPABLE, it)
        }
    }
}
