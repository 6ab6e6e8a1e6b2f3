/*
 * Carries one service entry's URLs, allowed OS and device codes, order and titles.
 */
package com.skt.aidev.habilisclient.common.model.setting

/**
 * Generated equals compares the Array fields by reference, not by contents.
 */
data class ResponseService(
    val applicationUrl: String? = null,
    val availableAppOsList: Array<String>? = null,
    val availableDeviceTypeCodeList: Array<String>? = null,
    val imageUrl: String? = null,
    val newFlag: String? = null,
    val order: Int? = null,
    val serviceId: String? = null,
    val serviceTitle: String? = null,
    val serviceTypeCode: String? = null,
    val webviewUrl: String? = null
)
