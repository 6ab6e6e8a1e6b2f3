/*
 * Holds a podcast page: count, end flag, next URL and an untyped podcasts payload.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponsePodCast(
    val count: Int? = null,
    val isEnd: Boolean? = null,
    val nextUrl: String? = null,
    val podcasts: Any? = null
)
