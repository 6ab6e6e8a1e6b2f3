/*
 * Holds one paged result: an end flag, a next-page URL and an untyped podcasts value, each
 * defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponsePodCastCategoryRecommend(val isEnd:Boolean? = null,
                                            val nextUrl:String? = null,
                                            val podcasts: Any? = null)
