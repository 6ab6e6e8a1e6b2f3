/*
 * Pairs optional message text with optional receiver entries.
 */
package com.skt.aidev.habilisclient.common.model.notification

/**
 * The generated equals and hashCode compare the receiver array by reference, not by its contents.
 */
data class RequestEmergencyNotification(
    val emergencyMessageContent: String? = null,
    val emergencyReceiverList: Array<RequestUserEmergencyNotificationReceiver>? = null
)
