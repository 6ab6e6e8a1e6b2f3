/*
 * Pairs an SSID with its password; both are nullable and default to null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseDeviceSsid (
    val ssid: String?=null,
    val ssidPw: String?=null
)
