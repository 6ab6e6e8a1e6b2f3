/*
 * Dust reading with optional grade text, type and integer value.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class Dust(
    val gradeString: String? = null,
    val type: String? = null,
    val value: Int? = null
)
