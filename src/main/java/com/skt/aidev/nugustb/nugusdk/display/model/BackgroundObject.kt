/*
 * Holds a background whose image, color and opacity may each be absent.
 */
package com.skt.aidev.nugustb.nugusdk.display.model

data class BackgroundObject(
    val image: ImageObject?,
    val color: String?,
    val opacity: Float?
)
