/*
 * Wraps a single optional deviceId, which stays null unless given.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class RequestPutAlarmInactive(
    val deviceId: String? = null
)
