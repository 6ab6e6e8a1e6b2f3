/*
 * Models one purchased goods item, where every field is nullable and defaults to null, so an
 * object can be built from any subset of values. Status, goods type and supported device are typed
 * by nested enums that each carry a string value.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class Details(
    val beginDateTime: String? = null,
    val endDateTime: String? = null,
    val goodsDisplayName: String? = null,
    val goodsId: Int? = null,
    val goodsStatusType: Details.GoodsStatusType? = null,
    val goodsStatusValue: String? = null,
    val goodsTtsName: String? = null,
    val goodsType: Details.GoodsType? = null,
    val nextPaymentDate: String? = null,
    val numOfRemainingTracks: Int? = null,
    val numOfTotalTracks: Int? = null,
    val passId: Int? = null,
    val purchaseId: Int? = null,
    val supportedDeviceType: Details.SupportedDeviceType? = null,
    val useAutoPayment: Boolean? = null
) {
    /**
     * In each enum here, the value string equals the constant's name, so name() and value match.
     */
    enum class GoodsStatusType(val value : String) {
        IN_USE("IN_USE"),
        UNUSED("UNUSED"),
        CONSUMED("CONSUMED"),
        UNKNOWN("UNKNOWN"),
    }

    /**
     * The Korean notes mean unlimited tracks, limited track count, fixed-term flat rate and
     * unknown.
     */
    enum class GoodsType(val value : String) {
        UNLIMITED_TRACKS("UNLIMITED_TRACKS"), //무제한 트랙
        LIMITED_TRACKS("LIMITED_TRACKS"), //횟수 제한 트랙
        FIXED_TERM("FIXED_TERM"), //기간 정액
        UNKNOWN("UNKNOWN"), //알수없음
    }

    enum class SupportedDeviceType(val value : String) {
        MULTI("MULTI"),
        MOBILE("MOBILE"),
        UNKNOWN("UNKNOWN"),
    }
}
