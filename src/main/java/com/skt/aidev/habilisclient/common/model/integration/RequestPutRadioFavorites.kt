package com.skt.aidev.habilisclient.common.model.integration

// 즐겨찾기 라디오 수정
data class RequestPutRadioFavorites(
    val radioChannelIdList: Array<RadioChannelId>
)
