/*
 * Carries one user's device record; every field is nullable and defaults to null, so an instance
 * builds even when any value is absent. Latitude and longitude are kept as strings.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseSimpleUserDevice (
	val aicloudAuthenticationToken: String? = null,
	val attributes: Map<String, String>? = null,
	val deviceId: String? = null,
	val deviceTypeCode: String? = null,
	val deviceTypeId: String? = null,
	val deviceUniqueId: String? = null,
	val iwfTypeCode: String? = null,
	val latitude: String? = null,
	val longitude: String? = null,
	val pocId: String? = null,
	val userId: String? = null
)
