/*
 * Holds one receiver's name and phone number as nullable strings that default to null.
 */
package com.skt.aidev.habilisclient.common.model.notification

data class ResponseUserEmergencyNotificationReceiver(
    val receiverName: String? = null,   // 이름
    val receiverPhoneNumber : String? = null    // 전화번호
)
