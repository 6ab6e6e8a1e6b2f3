/*
 * Carries a set of optional flags, codes and labels as an immutable value; every property is
 * nullable and defaults to null, so any subset may be supplied.
 */
package com.skt.aidev.habilisclient.common.model.setting

/**
 * Generated equals, hashCode and copy cover all eighteen properties.
 */
data class Feature(
    val aliasName: String? = null,
    val btv: Boolean? = null,
    val connectionMode: String? = null,
    val deviceTypeCode: String? = null,
    val imageUrl: String? = null,
    val insideDevice: Boolean? = null,
    val localDevice: Boolean? = null,
    val mobileDevice: Boolean? = null,
    val name: String? = null,
    val needEncrypted: Boolean? = null,
    val needWifiSetting: Boolean? = null,
    val pocId: String? = null,
    val prefix: String? = null,
    val serviceTypeCode: String? = null,
    val showTutorial: Boolean? = null,
    val supportRemoteControl: Boolean? = null,
    val tmap: Boolean? = null,
    val uniqueIdLength: Int? = null
)
