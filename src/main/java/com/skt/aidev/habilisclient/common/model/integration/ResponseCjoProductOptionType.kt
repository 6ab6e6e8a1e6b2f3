/*
 * Holds four nullable name fields and a nullable last option level, each defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseCjoProductOptionType (
    val diffId1Nm: String? = null,
    val diffId2Nm: String? = null,
    val diffId3Nm: String? = null,
    val diffId4Nm: String? = null,
    val lastOptionLvl: Long? = null
)
