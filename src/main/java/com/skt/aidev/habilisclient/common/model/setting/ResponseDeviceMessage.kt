/*
 * Immutable data class for a device message: five required fields, including an ordering integer
 * and a type enum, plus optional link, badge and image fields that default to null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseDeviceMessage(
    val content: String,
    val deviceMessageId: String,
    val deviceMessageType: DeviceMessageType,
    val order: Int,
    val title: String,
    val appLink: AppLink? = null,
    val badgeEndDate: String? = null,
    val badgeImageUrl: String? = null,
    val badgeStartDate: String? = null,
    val badgeType: String? = null,
    val deviceMessageUiType: String? = null,
    val serviceImageUrl: String? = null
){
    /**
     * Each constant's value string is identical to its own name, so value and name match for every
     * entry.
     */
    enum class DeviceMessageType(val value: String) {
        SOLUTION_FEED("SOLUTION_FEED"),
        OPERATION_FEED("OPERATION_FEED"),
        BANNER("BANNER"),
        PLAY_POPUP("PLAY_POPUP")
    }
}
