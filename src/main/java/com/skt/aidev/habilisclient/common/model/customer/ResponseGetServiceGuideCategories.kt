/*
 * Wraps a nullable array of service categories, null by default.
 */
package com.skt.aidev.habilisclient.common.model.customer

data class ResponseGetServiceGuideCategories(
    val serviceCategoryList: Array<ServiceCategory>? = null
)
