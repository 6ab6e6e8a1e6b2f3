/*
 * Holds one user device record as a plain value with no behaviour of its own. Most fields are
 * strings, including the yes/no flags, so callers must parse them themselves. The map, feature,
 * default-service and wakeup-word fields nest other model types.
 */
package com.skt.aidev.habilisclient.common.model.setting

/**
 * Every property is nullable and defaults to null, so an instance can be built from any subset of
 * fields, even none. Callers must null-check each value before use. Being a data class, equality
 * and copy compare and copy all these properties.
 */
data class ResponseGetUserDevice(
    val aicloudAuthenticationToken: String? = null,
    val aliasName: String? = null,
    val attributes: Map<String, String>? = null,
    val defaultNickName: String? = null,
    val defaultServices: Map<String, ResponseUserDeviceDefaultService>? = null,
    val deviceActiveYesno: String? = null,
    val deviceBluetoothActiveYesno: String? = null,
    val deviceExternalId: String? = null,
    val deviceId: String? = null,
    val deviceLocationLatitudeValue: String? = null,
    val deviceLocationLongitudeValue: String? = null,
    val deviceLocationValue: String? = null,
    val deviceNickName: String? = null,
    val deviceTypeCode: String? = null,
    val deviceTypeId: String? = null,
    val deviceUniqueId: String? = null,
    val deviceVersionNumber: String? = null,
    val deviceWifiSsid: String? = null,
    val feature: Feature? = null,
    val firmwareReleaseVersionNumber: String? = null,
    val firmwareVersionNumber: String? = null,
    val hotspotSsid: String? = null,
    val iwfTypeCode: String? = null,
    val pocId: String? = null,
    val pocImg: String? = null,
    val responseFailBeepYesno: String? = null,
    val responseSuccessBeepYesno: String? = null,
    val serverCurrentTimeMillis: Long? = null,
    val updateMandatoryYesno: String? = null,
    val userExternalId: String? = null,
    val userId: String? = null,
    val wakeupBeepYesno: String? = null,
    val wakeupName: String? = null,
    val wakeupWord: String? = null,
    val wakeupWordList: ResponseGetWakeupWordList? = null,
)
