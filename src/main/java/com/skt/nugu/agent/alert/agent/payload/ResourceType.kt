/*
 * Resource kinds, each carrying a string value identical to its name.
 */
package com.skt.nugu.agent.alert.agent.payload

import androidx.annotation.Keep

@Keep
enum class ResourceType(val value: String) {
    INTERNAL("INTERNAL"),
    MUSIC("MUSIC"),
    TTS("TTS"),
    NONE("NONE")
}
