/*
 * Pairs a deep-link URL string with an image of type Underscore.
 */
package com.skt.aidev.habilisclient.common.model.notification

data class DeepLink_(
    val deepLinkUrl: String,
    val image: Underscore,
)
