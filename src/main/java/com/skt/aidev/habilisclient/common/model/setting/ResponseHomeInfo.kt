/*
 * Groups event, service and voice card arrays with a wake-up name and word; every field may be
 * null and defaults to null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseHomeInfo(
    val eventList: Array<ResponseEvent>? = null,
    val serviceList: Array<ResponseService>? = null,
    val voiceCardList: Array<ResponseVoiceCard>? = null,
    val wakeupName : String? = null,
    val wakeupWord : String? = null
)
