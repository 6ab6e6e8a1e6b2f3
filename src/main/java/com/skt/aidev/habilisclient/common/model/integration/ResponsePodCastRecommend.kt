/*
 * Paged podcast result that adds a nullable Int count; podcasts stays untyped and every field
 * defaults to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponsePodCastRecommend(val count:Int? = null,
                                    val isEnd:Boolean? = null,
                                    val nextUrl:String? = null,
                                    val podcasts: Any? = null)
