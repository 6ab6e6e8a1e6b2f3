/*
 * Holds optional favorite and recent text command arrays; either may be null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseTextCommands(
    val favoriteCommands: Array<ResponseTextCommand>? = null,
    val recentCommands: Array<ResponseTextCommand>? = null
)
