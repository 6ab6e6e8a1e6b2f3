/*
 * Carries optional error code, error message and result code strings, each null when absent.
 */
package com.skt.aidev.habilisclient.common.model.notification

data class ResponseNotificationSetting(

    val errorCode: String? = null,
    val errorMsg: String? = null,
    val resultCode: String? = null


)
