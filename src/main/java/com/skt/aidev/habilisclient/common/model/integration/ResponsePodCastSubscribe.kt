/*
 * Wraps a single untyped podcasts value, which defaults to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponsePodCastSubscribe(val podcasts:Any? = null)
