package com.skt.aidev.nugustb.ui.dux.model

/**
 * What a template page reports of itself (its context message, read with Gson): the focused
 * item's token and the tokens of the items on screen.
 */
data class TemplateContext(
    val focusedItemToken: String?,
    val visibleTokenList: List<String>?
)
