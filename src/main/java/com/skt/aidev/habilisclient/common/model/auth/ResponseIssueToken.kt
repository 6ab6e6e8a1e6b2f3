package com.skt.aidev.habilisclient.common.model.auth

/**
 * @property authToken String
 * @property expiresInSecond Long
 */
data class ResponseIssueToken (
    //디바이스 접근 토큰
    val authToken: String?=null,

    //토큰 만료 시간(초)
    val expiresInSecond:Long?=null,
)
