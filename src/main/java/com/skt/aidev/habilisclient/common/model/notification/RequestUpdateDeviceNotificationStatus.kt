/*
 * Identifies a device notification by device id, sequence number and type code, all optional.
 */
package com.skt.aidev.habilisclient.common.model.notification

data class RequestUpdateDeviceNotificationStatus(
    val deviceId: String? = null,
    val notificationSequenceNumber: Int? = null,
    val notificationTypeCode: String? = null
)
