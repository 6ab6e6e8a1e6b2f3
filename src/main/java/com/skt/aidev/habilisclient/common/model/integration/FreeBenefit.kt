/*
 * Holds a goods status and a total track count, each null unless supplied.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class FreeBenefit(
    val goodsStatusType: GoodsStatusType? = null,
    val numOfTotalTracks: Int? = null
) {
    /**
     * Each constant's value string is identical to its own name.
     */
    enum class GoodsStatusType(val value: String) {
        IN_USE("IN_USE"),
        UNUSED("UNUSED"),
        CONSUMED("CONSUMED"),
        UNKNOWN("UNKNOWN")
    }
}
