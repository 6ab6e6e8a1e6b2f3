/*
 * Enumerates alert types, each carrying a string equal to its name.
 */
package com.skt.nugu.agent.alert.agent.payload

import androidx.annotation.Keep

@Keep
enum class Type(val value: String) {
    TIMER("TIMER"),
    ALARM("ALARM"),
    ACTION("ACTION"),
    SLEEP("SLEEP"),
    INTERNAL("INTERNAL")
}
