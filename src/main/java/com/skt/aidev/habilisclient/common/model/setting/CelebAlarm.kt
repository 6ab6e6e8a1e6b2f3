/*
 * Holds a celeb alarm's id and name, both nullable and defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class CelebAlarm (
    val id: String? = null,
    val name: String? = null
)
