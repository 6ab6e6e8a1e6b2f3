/*
 * Per-entry settings, where all four fields are nullable and null by default.
 */
package com.skt.aidev.habilisclient.common.model.auth

data class PocAttribute(
    val connectionMode: String? = null,
    val prefix: String? = null,
    val serviceTypeCode: String? = null,
    val uniqueIdLength: Int? = null
)
