/*
 * Request value requiring serviceTypeCode, while both ids default to null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class RequestUserDeviceDefaultService(
	val serviceTypeCode: String,
	val deviceId: String? = null,
	val deviceUserExternalId: String? = null
)
