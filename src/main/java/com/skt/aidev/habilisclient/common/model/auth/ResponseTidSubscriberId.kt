package com.skt.aidev.habilisclient.common.model.auth

/**
 * Unlike the other TID responses, the change flag here is a real Boolean.
 */
data class ResponseTidSubscriberId(
    val idChanged: Boolean, // ID가 변경되었는 지 여부
    val subscriberId: String // TID를 통하여 받아오는 SUBSCRIBER ID.
)
