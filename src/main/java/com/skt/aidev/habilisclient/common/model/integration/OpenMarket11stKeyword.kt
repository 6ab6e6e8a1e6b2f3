/*
 * Pairs an optional keyword with an optional linkUrl, both defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class OpenMarket11stKeyword(
    val keyword: String? = null,
    val linkUrl: String? = null,
)
