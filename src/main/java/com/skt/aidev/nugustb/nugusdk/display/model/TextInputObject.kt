/*
 * Pairs input text with a playServiceId; both may be null.
 */
package com.skt.aidev.nugustb.nugusdk.display.model

data class TextInputObject(
    val text: String?,
    val playServiceId: String?
)
