/*
 * Slide show intervals in seconds; data class equality compares the array by reference, not
 * content.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class SlideShow_(
    val defaultIntervalInSeconds: Int? = null,
    val intervalInSeconds: Int? = null,
    val intervalsInSeconds: Array<Int?>? = null
)
