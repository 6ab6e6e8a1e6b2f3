package com.skt.aidev.habilisclient.common.model.auth

/**
 * @property accountId String
 * @property deviceUniqueId String
 */
data class ResponseExternalUserDeviceInfo (
    val accountId :String?=null,//계정 ID
    val deviceUniqueId :String?=null//디바이스 고유ID
)
