package com.skt.aidev.habilisclient.common.model.integration

// 라디오 채널 재생
data class RequestPutRadioPlay(
    val deviceId: String,
    val radioChannelId: String
)
