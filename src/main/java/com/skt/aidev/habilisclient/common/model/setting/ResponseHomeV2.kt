/*
 * Groups optional arrays of cards, device messages, event banners and plays with one popular
 * entry, each null when absent.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseHomeV2(
    val cards: Array<ResponseHomeCard>? = null,
    val deviceMessages: Array<ResponseDeviceMessage>? = null,
    val eventBanners: Array<ResponseEventV2>? = null,
    val plays: Array<ResponsePlayHomeCard>? = null,
    val popular: ResponseHomeCardPopular? = null
)
