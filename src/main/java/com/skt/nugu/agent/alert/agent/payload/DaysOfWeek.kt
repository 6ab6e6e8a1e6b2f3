package com.skt.nugu.agent.alert.agent.payload

import androidx.annotation.Keep

/**
 * Days of a weekly repeat, as the Alerts payload spells them. Repeat.fromJsonObject matches these
 * strings and throws on any other.
 */
@Keep
enum class DaysOfWeek(val value: String) {
    MON("MON"),
    TUE("TUE"),
    WED("WED"),
    THU("THU"),
    FRI("FRI"),
    SAT("SAT"),
    SUN("SUN")
}
