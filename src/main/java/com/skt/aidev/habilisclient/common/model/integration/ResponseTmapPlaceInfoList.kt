package com.skt.aidev.habilisclient.common.model.integration

/**
 * Tmap 주소목록 요청에 대한 응답 모델
 */
data class ResponseTmapPlaceInfoList(
    val placeList:Array<ResponseTmapPlaceInfo>? = null,
)
