/*
 * Wraps one nullable string that has no default, so every construction must pass it, even as null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseSkmlVoice(
    val skmlVoice: String?
)
