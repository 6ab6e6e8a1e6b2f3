/*
 * Carries one push-receive flag, kept as a String that defaults to null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponsePushSetting(
    val pushReceiveYesno: String? = null
)
