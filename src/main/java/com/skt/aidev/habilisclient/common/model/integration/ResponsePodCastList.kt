/*
 * Paged podcast result with untyped podcasts; total is held as a nullable String, not a number.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponsePodCastList(val isEnd:Boolean? = null,
                               val nextUrl:String? = null,
                               val podcasts:Any? = null,
                               val total:String? = null)
