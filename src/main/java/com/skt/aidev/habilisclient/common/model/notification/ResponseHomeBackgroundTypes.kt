/*
 * Holds four optional background entries of type Underscore; each defaults to null, so an empty
 * instance is valid.
 */
package com.skt.aidev.habilisclient.common.model.notification

data class ResponseHomeBackgroundTypes(
    val clockBackground : Underscore? = null,
    val myPhotosBackground : Underscore? = null,
    val themeImagesBackground : Underscore? = null,
    val weatherBackground : Underscore? = null
)
