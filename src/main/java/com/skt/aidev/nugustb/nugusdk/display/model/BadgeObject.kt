/*
 * Describes a typed badge; imageUrl reads the image's first source URL, or null.
 */
package com.skt.aidev.nugustb.nugusdk.display.model

data class BadgeObject(
        val type: String,
        val text: TextObject?,
        val image: ImageObject?
) {
    val imageUrl: String?
        get() = image?.getFirstSource()?.url
}
