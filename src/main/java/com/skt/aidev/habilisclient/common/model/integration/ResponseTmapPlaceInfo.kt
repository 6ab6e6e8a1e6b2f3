package com.skt.aidev.habilisclient.common.model.integration

/**
 * Tmap 주소목록 요청에 대한 응답 모델
 */
data class ResponseTmapPlaceInfo(
    val placeAddress: String? = null,
    val placeId: String? = null,
    val placeLatitude: String? = null,
    val placeLongitude: String? = null,
    val placeName: String? = null,
    val placeTitle: String? = null,
    val placeTypeCode: String? = null,
    val routeTypeCode: String? = null,
    val routeTypeName: String? = null
)
