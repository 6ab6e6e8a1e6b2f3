/*
 * Holds one app link's id, text, type, content and URL, each nullable and defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class AppLink (
    val appLinkId: String? = null,
    val appLinkText: String? = null,
    val appLinkType: String? = null,
    val content: String? = null,
    val url: String? = null
)
