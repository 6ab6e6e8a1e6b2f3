/*
 * Links a service title to image and application URLs for a device type and image type; every
 * field defaults to null.
 */
package com.skt.aidev.habilisclient.common.model.customer

data class ServiceImage(
    val applicationUrl : String?= null,
    val deviceGroupSequenceNumber : String?= null,
    val deviceTypeCode : String?= null,
    val imageTypeCode : String?= null,
    val imageUrl : String?= null,
    val serviceTitle : String?= null
)
