/*
 * Wraps an array of product records with a result message, and overrides equality so the array is
 * compared by content rather than by reference.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class OpenMarketNuguProductInfoList (
    val product: Array<OpenMarketNuguProductInfo>? = null,
    val resultMessage: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as OpenMarketNuguProductInfoList

        // contentEquals compares the arrays element by element and treats two null arrays as
        // equal.
        if (!product.contentEquals(other.product)) return false
        if (resultMessage != other.resultMessage) return false

        return true
    }

    override fun hashCode(): Int {
        var result = product.contentHashCode()
        result = 31 * result + resultMessage.hashCode()
        return result
    }
}
