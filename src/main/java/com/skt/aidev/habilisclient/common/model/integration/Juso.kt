/*
 * Holds address fields: district code, building number, jibun and road addresses, road serial
 * number and zip number, each optional.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class Juso(
    val administrativeDistrictCode: String? = null,
    val buildingNumber: String? = null,
    val jibunAddress: String? = null,
    val roadAddress: String? = null,
    val roadAddressFullName: String? = null,
    val roadManagementSerialNumber: String? = null,
    val zipNumber: String? = null
)
