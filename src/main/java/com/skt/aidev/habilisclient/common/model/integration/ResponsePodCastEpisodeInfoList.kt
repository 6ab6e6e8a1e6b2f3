/*
 * Wraps a single untyped episodes value, which defaults to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponsePodCastEpisodeInfoList(val episodes:Any? = null)
