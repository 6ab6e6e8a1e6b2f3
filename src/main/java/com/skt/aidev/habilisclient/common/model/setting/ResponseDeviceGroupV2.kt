/*
 * Immutable data class of device group and model identifiers; the manual defaults to null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseDeviceGroupV2(
    val deviceGroupSquenceNo: String,
    val deviceModelId: String,
    val deviceModelName: String,
    val deviceTypeCode: String,
    val deviceManual: String? = null
)
