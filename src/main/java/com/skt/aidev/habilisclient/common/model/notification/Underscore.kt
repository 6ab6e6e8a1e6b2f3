/*
 * Wraps one non-null dummyData string with no default, so every construction must pass a value.
 */
package com.skt.aidev.habilisclient.common.model.notification

data class Underscore(
    val dummyData : String
)
