/*
 * Holds a notification's title, text, speech text, type, sequence number, date range, duration and
 * refusal window, each nullable with a null default.
 */
package com.skt.aidev.habilisclient.common.model.notification

/**
 * Dates, duration, the refusal flag and refusal times stay raw strings, and nothing here parses
 * them.
 */
data class ResponseDeviceNotification(
    val notificationContent: String? = null,
    val notificationDuration: String? = null,
    val notificationEndDate: String? = null,
    val notificationRefusalActiveYesno: String? = null,
    val notificationRefusalEndTimeValue: String? = null,
    val notificationRefusalStartTimeValue: String? = null,
    val notificationSequenceNumber: Int? = null,
    val notificationStartDate: String? = null,
    val notificationTitle: String? = null,
    val notificationTtsContent: String? = null,
    val notificationTypeCode: String? = null
)
