/*
 * Holds guide text with its kind and an optional JSON style object.
 */
package com.skt.aidev.nugustb.nugusdk.display.model

import com.google.gson.JsonObject

data class StyleGrammarGuide(
    val text: String,
    val type: StyleGrammarGuideType,
    val style: JsonObject?
) {
    enum class StyleGrammarGuideType {
        NONE,
        NUDGE,
        STYLE
    }
}
