/*
 * Immutable value holding a play service id, profile image URL, name, and optional mdn and name
 * image URL.
 */
package com.skt.aidev.nugustb.nugusdk.display.model

data class DisplayCall3(
    val playServiceId: String,
    val profileImageUrl: String,
    val mdn: String?,
    val name: String,
    val nameImageUrl: String?
)
