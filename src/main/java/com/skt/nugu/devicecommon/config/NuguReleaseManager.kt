/*
 * Picks the app's REST base address from a release mode fixed at construction. resolveBaseUrl
 * first honours the nugu.api.address system property. Otherwise it maps the mode to a
 * per-environment address ending in "/v1/". The nested ReleaseMode enum pairs each environment
 * with an integer code, and its companion looks modes up by that code and renders them all as
 * text.
 */
package com.skt.nugu.devicecommon.config

import androidx.annotation.Keep
import java.util.EnumSet
import logging.Logger

class NuguReleaseManager(@JvmField val releaseMode: ReleaseMode) {

    fun resolveBaseUrl(): String {
        // The setting nugu.api.address points the app's REST clients at a server on this machine.
        System.getProperty("nugu.api.address")?.let { return it.trimEnd('/') + "/v1/" }
        // The mode is read through logReleaseTarget, so each call without the property also writes
        // a debug log line.
        return when (logReleaseTarget()) {
            ReleaseMode.DEV -> "https://dev-api.assistant.example/v1/"
            ReleaseMode.DTG -> "https://dtg-api.assistant.example/v1/"
            ReleaseMode.STG -> "https://stg-api.assistant.example/v1/"
            ReleaseMode.PRD -> "https://api.assistant.example/v1/"
            ReleaseMode.QA01 -> "https://qa01-api.assistant.example/v1/"
            ReleaseMode.QA02 -> "https://qa02-api.assistant.example/v1/"
            ReleaseMode.RTG -> "https://rtg-api.assistant.example/v1/"
        }
    }

    fun logReleaseTarget(): ReleaseMode {
        Logger.instance.debug("RELEASE_TARGET = ${releaseMode.name}")
        return releaseMode
    }

    @Keep
    enum class ReleaseMode(var value: Int) {
        @Keep DEV(0x01),
        @Keep DTG(0x02),
        @Keep STG(0x03),
        @Keep PRD(0x04),
        @Keep QA01(0x05),
        @Keep QA02(0x06),
        @Keep RTG(0x07);

        fun value(): Int {
            return value
        }

        companion object ReleaseModeLookup {
            /**
             * Yields "1:DEV, 2:DTG, ..., 7:RTG". The fold leaves a trailing ", ", and cutting at
             * the last comma removes it. The returns inside let leave describeModes directly.
             */
            fun describeModes(): String {
                val description = EnumSet.allOf(ReleaseMode::class.java)
                    .fold("") { result, builtInHeader ->
                        "$result${builtInHeader.value}:${builtInHeader.name}, "
                    }
                    .let {
                        val lastIndex = it.lastIndexOf(',')
                        if (lastIndex > 0) {
                            return it.substring(0, lastIndex)
                        }

                        return it
                    }
                return description
            }

            /** [findByValue] under the name the debug command service uses. */
            fun fromValue(value: Int): ReleaseMode? = findByValue(value)

            /** [describeModes] as the debug command service reads it. */
            val allInfo: String get() = describeModes()

            /**
             * Scans all modes for a matching code, so 4 gives PRD while 0 or 8 give null.
             */
            fun findByValue(value: Int): ReleaseMode? {
                return EnumSet.allOf(ReleaseMode::class.java).find { e -> e.value == value }
            }
        }
    }

    /** The shrinker's switch table over [ReleaseMode]: a mode's ordinal gives its value (PRD is 4). */
    object a_2 {
        @JvmField
        val `$SwitchMap$com$skt$nugu$devicecommon$config$NuguReleaseManager$ReleaseMode`: IntArray =
            ReleaseMode.values().map { it.value }.toIntArray()
    }
}
