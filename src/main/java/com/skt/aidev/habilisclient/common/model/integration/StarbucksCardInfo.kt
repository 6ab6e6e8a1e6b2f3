/*
 * Holds one card's balance, index, number, image link and nickname; every field defaults to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class StarbucksCardInfo(
    val balance: Long? = null,
    val cardIdx: String? = null,
    val cardNumber: String? = null,
    val imgUrl: String? = null,
    val nickName: String? = null
)
