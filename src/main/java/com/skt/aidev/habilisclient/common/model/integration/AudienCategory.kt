/*
 * Immutable data class pairing an optional catId with its catNm, both defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class AudienCategory (

    val catId: String? = null,
    val catNm: String? = null
)
