package com.skt.aidev.habilisclient.common.model.notification

//긴급 수신자 목록
data class ResponseEmergencyNotification(
    val emergencyMessageContent          : String? = null,
    val emergencyReceiverList            : Array<ResponseUserEmergencyNotificationReceiver>? = null

)
