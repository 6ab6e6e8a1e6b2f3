/*
 * Holds current, maximum and minimum temperatures as whole numbers, each null when absent.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class Temperature(
    val current: Int? = null,
    val max: Int? = null,
    val min: Int? = null
)
