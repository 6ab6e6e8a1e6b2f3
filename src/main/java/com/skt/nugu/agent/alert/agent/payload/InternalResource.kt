/*
 * Lists named internal resources, each carrying a string equal to its name.
 */
package com.skt.nugu.agent.alert.agent.payload

import androidx.annotation.Keep

@Keep
enum class InternalResource(val value: String) {
    BASIC("BASIC"),
    YOON("YOON"),
    SUNRISE("SUNRISE");

    companion object {
    }
}
