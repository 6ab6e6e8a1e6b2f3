/*
 * Pairs a provider code from a closed enum with an optional product id.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class RequestPostDeliveryProduct(
    val contentsProviderTypeCode: ContentsProviderTypeCode,
    val deliveryProductId: String? = null
) {
    /**
     * Each constant's value string equals its own name.
     */
    enum class ContentsProviderTypeCode(val value: String) {
        ALL("ALL"),
        CP_DP("CP_DP"),
        CP_BBQ("CP_BBQ"),
        CP_11ST("CP_11ST");
    }
}
