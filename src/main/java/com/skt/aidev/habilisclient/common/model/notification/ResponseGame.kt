/*
 * Describes a single game entry, where every field is optional.
 */
package com.skt.aidev.habilisclient.common.model.notification

data class ResponseGame (
    val badge: Badge? = null,
    val enabled: Boolean? = null,
    val id: String? = null,
    val name: String? = null
) {
    /**
     * Each badge constant's value string equals its own name.
     */
    enum class Badge(val value: String) {
        NONE("NONE"),
        UPDATE("UPDATE"),
        NEW("NEW")
    }
}
