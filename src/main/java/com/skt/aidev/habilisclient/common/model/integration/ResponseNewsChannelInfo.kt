package com.skt.aidev.habilisclient.common.model.integration

/**
 * 응답데이터 > 뉴스 채널정보 조회
 * @param connectStatus 연동 결과
 */
data class ResponseNewsChannelInfo(
    val connectStatus: Boolean? = null,
    val newsChannelInfoList: Any? = null,
)
