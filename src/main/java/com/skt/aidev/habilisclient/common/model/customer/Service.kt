/*
 * Describes one service entry with nullable fields, nesting its images as a ServiceImage array.
 */
package com.skt.aidev.habilisclient.common.model.customer

/**
 * Generated equals compares serviceImageList by reference, not by its contents.
 */
data class Service(
    val applicationUrl: String? = null,
    val displayOrder: Int? = null,
    val domain: String? = null,
    val highResolutionImgUrl: String? = null,
    val imgUrl: String? = null,
    val newFlag: String? = null,
    val serviceCategoryId: String? = null,
    val serviceId: String? = null,
    val serviceImageList: Array<ServiceImage>? = null,
    val serviceTitle: String? = null,
    val serviceTypeCode: String? = null
)
