/*
 * Describes the default service of a user device, with its identifiers, title, type codes, login
 * flag and the content providers available to it.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseUserDeviceDefaultService(
    val availableContentProviders: Array<String>? = null,
    val contentsProviderUserId: String? = null,
    val logInYesno: String? = null,
    val serviceGroupTypeCode: String? = null,
    val serviceId: String? = null,
    val serviceTitle: String? = null,
    val serviceTypeCode: String? = null
)
