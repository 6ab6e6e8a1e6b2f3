package com.skt.aidev.habilisclient.common.model.auth

/**
 * @property encryptedConnectingInformation String
 * @property encryptedMemberId String
 */
data class ResponseEncryptedUserCi(
    //연계정보
    val encryptedConnectingInformation :String? = null,
    //멤버 ID
    val encryptedMemberId :String? = null
)
