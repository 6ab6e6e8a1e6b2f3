/*
 * Pairs a required title with an optional array of popular utterances, null by default.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseHomeCardPopular(
    val title: String,
    val popularUtterances: Array<PopularUtterance>? = null
)
