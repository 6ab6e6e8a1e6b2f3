/*
 * Holds one bulletin-board record as plain nullable strings, with dates, sequence number and flags
 * kept unparsed, so any conversion is left to the code reading it.
 */
package com.skt.aidev.habilisclient.common.model.customer

/**
 * Every property defaults to null, so an instance can be built with none, some or all values
 * supplied.
 */
data class ResponseManual (
    val bulletinBoardSystemCategoryTypeCode: String? = null,
    val bulletinBoardSystemContent: String? = null,
    val bulletinBoardSystemCreateDatetime: String? = null,
    val bulletinBoardSystemSearchContent: String? = null,
    val bulletinBoardSystemSequenceNumber: String? = null,
    val bulletinBoardSystemTitle: String? = null,
    val displayDatetime: String? = null,
    val displayEndDatetime: String? = null,
    val displayStartDatetime: String? = null,
    val popupContent: String? = null,
    val tagEndDatetime: String? = null,
    val tagStartDatetime: String? = null,
    val termsAttributeCode: String? = null,
    val upperSettingYesno: String? = null
)
