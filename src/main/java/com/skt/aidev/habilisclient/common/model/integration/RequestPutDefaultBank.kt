package com.skt.aidev.habilisclient.common.model.integration

// 기본 은행 설정
data class RequestPutDefaultBank(
    val bankCode: String? = null
)
