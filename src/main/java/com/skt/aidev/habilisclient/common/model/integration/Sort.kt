/*
 * Wraps one non-null string with no default, so every construction must supply it.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class Sort (
    val dummyData : String
)
