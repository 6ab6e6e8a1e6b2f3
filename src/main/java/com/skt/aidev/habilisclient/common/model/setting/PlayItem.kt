/*
 * Describes one play entry with links, support flags and a type; every field defaults to null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class PlayItem(
    val categoryId: Int? = null,
    val companyName: String? = null,
    val deepLinkUrl: String? = null,
    val imageUrl: String? = null,
    val newPlay: Boolean? = null,
    val serviceId: String? = null,
    val serviceName: String? = null,
    val supportAppVersion: String? = null,
    val supported: Boolean? = null,
    val type: Type? = null
) {

    /**
     * Each constant's value is the same text as its name.
     */
    enum class Type(val value: String) {
        PUBLIC("PUBLIC"),
        PRIVATE("PRIVATE")
    }
}
