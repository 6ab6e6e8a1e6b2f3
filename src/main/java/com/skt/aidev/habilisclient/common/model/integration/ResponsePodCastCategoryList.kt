/*
 * Holds a paged category list as an untyped payload, with an end flag and a next URL.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponsePodCastCategoryList(
    val categoryList: Any? = null,
    val isEnd: Boolean? = null,
    val nextUrl: String? = null

    )
