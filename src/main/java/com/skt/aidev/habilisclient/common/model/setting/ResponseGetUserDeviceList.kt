/*
 * Wraps a nullable array of user devices that defaults to null if omitted.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseGetUserDeviceList(
    val userDeviceList: Array<ResponseGetUserDevice>? = null
)
