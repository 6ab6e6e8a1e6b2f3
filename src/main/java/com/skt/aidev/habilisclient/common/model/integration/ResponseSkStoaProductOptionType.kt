/*
 * Value holder of four nullable Strings and one nullable Long, each defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseSkStoaProductOptionType(
    val diffId1Nm: String? = null,
    val diffId2Nm: String? = null,
    val diffId3Nm: String? = null,
    val diffId4Nm: String? = null,
    val lastOptionLvl: Long? = null
)
