/*
 * Holds one receiver's optional name and phone number, both null by default.
 */
package com.skt.aidev.habilisclient.common.model.notification

data class RequestUserEmergencyNotificationReceiver(
    val receiverName: String? = null,
    val receiverPhoneNumber: String? = null,
)
