package com.skt.aidev.habilisclient.common.model.notification

/**
 * @param notificationDuration 알림 설정 기간
 *
 * @param notificationReceiveYesno 알림 수신 설정 값
 *
 * @param notificationRefusalActiveYesno 알림 거부 시간 설정 값
 *
 * @param notificationRefusalEndTimeValue 알림 거부 종료 시간
 *
 * @param notificationRefusalStartTimeValue 알림 거부 시작 시간
 *
 * @param notificationTypeCode 알림 타입 코드
 *
 * @param userId 사용자 ID
 */

data class RequestDeviceNotificationSetting (
    val notificationDuration: String? = null,
    val notificationReceiveYesno: String? = null,
    val notificationRefusalActiveYesno: String? = null,
    val notificationRefusalEndTimeValue: String? = null,
    val notificationRefusalStartTimeValue: String? = null,
    val notificationTypeCode: String? = null,
    val userId: String? = null
)
