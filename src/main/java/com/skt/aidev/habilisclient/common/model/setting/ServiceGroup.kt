/*
 * Immutable service group record whose id, title and type code all default to null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ServiceGroup(
    val serviceGroupId: String? = null,
    val serviceGroupTitle: String? = null,
    val serviceGroupTypeCode: String? = null
)
