package com.skt.aidev.habilisclient.common.model.integration

// Tmap 길안내-출발지 변경
data class RequestPutTmapStartPlaceInfo(
    val placeAddress: String,
    val placeLatitude: String,
    val placeLongitude: String,
    val placeTypeCode: String
)
