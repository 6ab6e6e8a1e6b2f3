/*
 * Repeat cadences; Repeat.fromJsonObject matches these value strings and returns null for others.
 */
package com.skt.nugu.agent.alert.agent.payload

import androidx.annotation.Keep

@Keep
enum class RepeatType(val value: String) {
    DAILY("DAILY"),
    WEEKLY("WEEKLY")
}
