/*
 * Holds one product record as a flat set of optional fields, each defaulting to null, so a record
 * can be built from any subset of values present in the source.
 */
package com.skt.aidev.habilisclient.common.model.integration

/**
 * Generated equals and hashCode compare all twenty fields by value, and none of them is an array.
 */
data class OpenMarketNuguProductInfo (
    val cardViewImgUrl: String? = null,
    val custOptiPrc: Long? = null,
    val dlvPrc: Long? = null,
    val dlvTypeCd: String? = null,
    val dscRt: Int? = null,
    val extraTxt: String? = null,
    val finalDscPrc: Long? = null,
    val minorSelCnYn: String? = null,
    val ordSeq: Int? = null,
    val prdMoUrl: String? = null,
    val prdNm: String? = null,
    val prdNo: String? = null,
    val prdOrgImgUrl: String? = null,
    val publisher: String? = null,
    val selBgnDy: String? = null,
    val selEndDy: String? = null,
    val selPrc: Int? = null,
    val selStatCd: String? = null,
    val stockNo: String? = null,
    val writer: String? = null
)
