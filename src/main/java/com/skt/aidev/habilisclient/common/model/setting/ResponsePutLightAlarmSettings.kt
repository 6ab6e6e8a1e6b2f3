package com.skt.aidev.habilisclient.common.model.setting

/**
 * Both fields may be null, so callers must handle a missing sync id or url.
 */
data class ResponsePutLightAlarmSettings(
    val synchronizeId: String? = null,          // 동기화 아이디
    val synchronizeUrl: String? = null,         // 동기화 url
)
