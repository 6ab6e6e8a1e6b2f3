/*
 * Groups a title's required text with an optional subtext, icon, logo and button.
 */
package com.skt.aidev.nugustb.nugusdk.display.model

data class TitleObject(
    val text: TextObject,
    val subtext: TextObject?,
    val subIcon: ImageObject?,
    val logo: ImageObject?,
    val button: ButtonObject?
)
