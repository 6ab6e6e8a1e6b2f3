/*
 * Holds one product listing; all eight fields are nullable with null defaults, finalDscPrc and
 * prdNo are Long and the other six are String.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class OpenMarket11stCategoryProduct(
    val dlvTypeCd: String? = null,
    val finalDscPrc: Long? = null,
    val prdImgUrl: String? = null,
    val prdNm: String? = null,
    val prdNo: Long? = null,
    val prdUrl: String? = null,
    val selStatCd: String? = null,
    val stockNo: String? = null,
)
