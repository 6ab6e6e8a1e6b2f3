/*
 * Holds a single key and value string pair; both are optional and default to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class IwfEntity(
    val key: String? = null,
    val value: String? = null
)
