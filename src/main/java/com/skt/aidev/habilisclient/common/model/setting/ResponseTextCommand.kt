/*
 * Holds one text command record; every field is nullable and defaults to null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseTextCommand (
    val createDate: String? = null,
    val textCommand: String? = null,
    val textCommandId: String? = null
)
