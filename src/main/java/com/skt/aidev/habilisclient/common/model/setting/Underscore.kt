/*
 * Pairs a device identifier with an interval counted in whole seconds.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class Underscore(
    val deviceId: String,
    val intervalInSeconds: Int
)
