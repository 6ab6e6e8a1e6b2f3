/*
 * Parsed phone number with country code, area and destination code lengths, national number as
 * Long and raw input; only numberType may be null.
 */
package com.skt.aidev.habilisclient.common.model.auth

data class ResponsePhonenumber(
    val countryCode: Int,
    val lengthOfGeographicalAreaCode: Int,
    val lengthOfNationalDestinationCode: Int,
    val nationalNumber: Long,
    val rawInput: String,
    val numberType: String? = null,
)
