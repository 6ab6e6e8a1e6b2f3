/*
 * Whole-number current, max and min temperatures, each defaulting to null when not given.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class Temperature(
    val current: Int? = null,
    val max: Int? = null,
    val min: Int? = null
)
