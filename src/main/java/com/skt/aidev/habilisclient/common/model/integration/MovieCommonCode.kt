/*
 * Pairs a code with its name; both default to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class MovieCommonCode(
    val code: String? = null,
    val codeName: String? = null,
)
