/*
 * Holds one key-value string pair; either side may be null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class RequestPutDeviceAttribute(
    val key: String? = null,
    val value: String? = null,
)
