/*
 * Immutable set-top-box custom context; only webUiVersion and appVersion must be passed, and every
 * other field has a default.
 */
package com.skt.aidev.nugustb.nugusdk.agent.btv.model

data class BtvContextCustomInfo(
    val wakeUpType: String? = null,
    val channelName: String? = null,
    val stbId: String? = null,
    val firmwareVersion: String? = null,
    val webUiVersion: String,
    val appVersion: String,
    val model: String? = null,
    val regionCode: String? = null,
    val vodTypeCode: String? = null,
    val ageLimit: String? = null,
    val channelsBlocked: List<*>? = null,
    val nuguForeground: Boolean = false,
    val screenId: String = "btv.default"
)
