/*
 * Immutable holder for shared app info: contact text, device groups and version data are required,
 * while event, notice and popup fields default to null. Its Array fields make equals and hashCode
 * compare by identity, not contents.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseAppCommonInfo(
    val contactUs: String,
    val deviceGroups: Array<ResponseDeviceGroupV2>,
    val version: ResponseApplication,
    val event: Event? = null,
    val notice: Notice? = null,
    val popupEvents: Array<PopupEvent>? = null,
    val popupNotices: Array<PopupNotice>? = null,
)
