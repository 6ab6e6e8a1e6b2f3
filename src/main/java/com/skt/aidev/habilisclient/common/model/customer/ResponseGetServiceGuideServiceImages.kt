/*
 * Wraps a nullable array of service images; null differs from empty.
 */
package com.skt.aidev.habilisclient.common.model.customer

data class ResponseGetServiceGuideServiceImages(
    val serviceImageList: Array<ServiceImage>? = null
)
