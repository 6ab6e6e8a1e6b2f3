package com.skt.aidev.habilisclient.common.model.setting

/**
 * 푸시 설정 변경 request model
 */
data class RequestPutSettingPush(
    val pushReceiveYesno: String? = null
)
