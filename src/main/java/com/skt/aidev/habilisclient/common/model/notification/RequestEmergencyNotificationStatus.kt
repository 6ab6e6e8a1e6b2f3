/*
 * Wraps one optional status string, which is null unless given at construction.
 */
package com.skt.aidev.habilisclient.common.model.notification

data class RequestEmergencyNotificationStatus(
    val actionStatus: String? = null,
)
