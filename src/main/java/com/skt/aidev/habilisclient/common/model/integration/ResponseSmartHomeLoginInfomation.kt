/*
 * Holds one nullable String, null by default, so no-argument construction works.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseSmartHomeLoginInfomation (
	val smartHomeLoginId : String? = null
)
