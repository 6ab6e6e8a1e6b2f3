/*
 * Groups seven optional widget entries; all default to null, so callers must null-check each one
 * before use.
 */
package com.skt.aidev.habilisclient.common.model.notification

data class ResponseHomeWidgetTypes(
    val clockLargeWidget : LeftParenthesisRightParenthesis? = null,
    val clockSmallWidget : LeftParenthesisRightParenthesis? = null,
    val deepLinkButtonsWidget : Underscore? = null,
    val feedWidget : Underscore? = null,
    val hotTopicNewsWidget : Underscore? = null,
    val utteranceButtonsWidget : Underscore? = null,
    val weatherWidget : Underscore? = null
)
