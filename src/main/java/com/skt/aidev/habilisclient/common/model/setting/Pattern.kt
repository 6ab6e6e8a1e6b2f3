/*
 * Carries one optional integer cursor, which is null unless one is given.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class Pattern(
    val cursor: Int? = null
)
