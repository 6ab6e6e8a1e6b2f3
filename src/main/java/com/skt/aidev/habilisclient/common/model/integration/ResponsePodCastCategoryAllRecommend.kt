/*
 * Holds paged category recommendations as an untyped payload, with an end flag and a next URL.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponsePodCastCategoryAllRecommend(
    val categoryRecommends: Any? = null,
    val isEnd: Boolean? = null,
    val nextUrl: String? = null
)
