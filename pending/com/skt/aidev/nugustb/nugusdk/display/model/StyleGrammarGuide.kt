package com.skt.aidev.nugustb.nugusdk.display.model

import json.s_2

/**
 * Style may be null with any type; nothing here ties the two together.
 */
data class StyleGrammarGuide(
    val text: String,
    val type: StyleGrammarGuideType,
    val style: s_2?
) {
    enum class StyleGrammarGuideType {
        NONE,
        NUDGE,
        STYLE
    }
}
