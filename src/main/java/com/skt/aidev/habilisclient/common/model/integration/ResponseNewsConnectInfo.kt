package com.skt.aidev.habilisclient.common.model.integration

/**
 * 응답데이터 > 뉴스 연동
 */
data class ResponseNewsConnectInfo(
    val connectStatus: Boolean? = null,
    val connectStatusMessage: String? = null,
)
