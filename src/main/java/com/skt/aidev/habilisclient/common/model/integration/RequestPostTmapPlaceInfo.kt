/*
 * Carries a Tmap place to register, with string coordinates and an optional title and route type.
 */
package com.skt.aidev.habilisclient.common.model.integration

// Tmap 장소 등록
data class RequestPostTmapPlaceInfo(
    val placeAddress: String,
    val placeLatitude: String,
    val placeLongitude: String,
    val placeTypeCode: String,
    val placeTitle: String? = null,
    val routeTypeCode: RouteTypeCode? = null,

) {
    /**
     * Each constant's name is its code with a leading underscore, and value holds that code as a
     * string.
     */
    enum class RouteTypeCode(val value: String) {
        _0("0"),
        _1("1"),
        _10("10"),
        _12("12"),
        _2("2")
    }
}
