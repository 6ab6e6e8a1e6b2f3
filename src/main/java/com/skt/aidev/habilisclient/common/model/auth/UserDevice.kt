/*
 * Holds one user's registered device as plain values: identifiers, tokens, firmware and app
 * versions, location, network details and yes-no flags, all as strings, with no behavior of its
 * own.
 */
package com.skt.aidev.habilisclient.common.model.auth

/**
 * Every property is a nullable String that defaults to null, so a caller can build an instance
 * from just the named arguments it has, or from none. Because this is a data class, equality,
 * hashCode and copy cover every property, so two instances that differ in any one field, even a
 * token, are not equal.
 */
data class UserDevice(
    val aiServiceId: String? = null,
    val aicloudAuthenticationToken: String? = null,
    val applicationVersionNumber: String? = null,
    val deviceActiveYesno: String? = null,
    val deviceBluetoothActiveYesno: String? = null,
    val deviceConnectionStatus: String? = null,
    val deviceCreateDatetime: String? = null,
    val deviceFirmwareId: String? = null,
    val deviceFirmwareVersion: String? = null,
    val deviceId: String? = null,
    val deviceLocationCityDoValue: String? = null,
    val deviceLocationDongValue: String? = null,
    val deviceLocationGugunValue: String? = null,
    val deviceLocationLatitudeValue: String? = null,
    val deviceLocationLongitudeValue: String? = null,
    val deviceLocationValue: String? = null,
    val deviceName: String? = null,
    val deviceNickName: String? = null,
    val deviceOSVersionNumber: String? = null,
    val deviceRefreshToken: String? = null,
    val deviceTypeCode: String? = null,
    val deviceTypeId: String? = null,
    val deviceUniqueId: String? = null,
    val deviceUniqueIdEncYesno: String? = null,
    val deviceWifiSsid: String? = null,
    val firmwareReleaseVersionNumber: String? = null,
    val hashedDeviceRefreshToken: String? = null,
    val iwfDeviceTypeCode: String? = null,
    val iwfMobileOsCode: String? = null,
    val multiDeviceYesno: String? = null,
    val namedYesno: String? = null,
    val pocId: String? = null,
    val pocModelTypeCode: String? = null,
    val serviceId: String? = null,
    val serviceTier: String? = null,
    val ssid: String? = null,
    val userExternalId: String? = null,
    val userId: String? = null,
    val wakeupWord: String? = null
)
