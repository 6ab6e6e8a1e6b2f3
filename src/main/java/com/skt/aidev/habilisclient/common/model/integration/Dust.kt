/*
 * Carries one reading with a type, an integer value and a grade string, each optional.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class Dust (
    val gradeString : String? = null,
    val type : String? = null,
    val value : Int? = null
)
