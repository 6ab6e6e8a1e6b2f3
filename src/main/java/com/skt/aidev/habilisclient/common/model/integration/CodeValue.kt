/*
 * Pairs an optional code and name with an optional Long value, all nullable.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class CodeValue(
    val code: String? = null,
    val name: String? = null,
    val value: Long? = null
)
