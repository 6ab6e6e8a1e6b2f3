/*
 * Describes a service category, its display order and count, and its nested services; the
 * generated equals compares serviceList by array reference, not contents.
 */
package com.skt.aidev.habilisclient.common.model.customer

data class ServiceCategory(
    val categoryTitle : String? = null,
    val displayOrder : Int?= null,
    val newFlag : String?= null,
    val serviceCategoryId : String?= null,
    val serviceCount : Int?= null,
    val serviceList : Array<Service>?= null
)
