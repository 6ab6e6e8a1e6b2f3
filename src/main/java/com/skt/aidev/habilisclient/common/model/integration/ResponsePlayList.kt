/*
 * Carries an array of plays, a target device and a user id, each nullable.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponsePlayList(
    val plays: Array<Play>? = null,
    val targetDevice: TargetDevice? = null,
    val userId: String? = null
)
