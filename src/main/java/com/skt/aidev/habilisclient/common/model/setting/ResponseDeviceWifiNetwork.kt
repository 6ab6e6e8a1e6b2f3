/*
 * Describes one device Wi-Fi network. The bssid, name and ssid are required; the other fields
 * default to null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseDeviceWifiNetwork(
	val bssid: String,
	val name: String,
	val ssid: String,
	val capabilities: String? = null,
	val eap: Int? = null,
	val eapPhase2: Int? = null,
	val hiddenSsid: Boolean? = null,
	val password: String? = null,
	val userDeviceWifiId: String? = null
)
