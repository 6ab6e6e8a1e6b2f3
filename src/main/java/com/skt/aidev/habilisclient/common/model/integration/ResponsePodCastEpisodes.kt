/*
 * Paged episode result whose episodes are a typed EpisodeInfo array; every field defaults to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponsePodCastEpisodes(val episodes: Array<EpisodeInfo>? = null,
                                   val isEnd:Boolean? = null,
                                   val nextUrl:String? = null)
