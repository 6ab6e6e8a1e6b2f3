/*
 * Carries a single optional key, which is null unless given at construction.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class RequestDeleteDeviceAttribute(val key: String? = null)
