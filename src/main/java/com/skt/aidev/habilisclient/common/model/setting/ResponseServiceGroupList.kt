/*
 * Wraps an optional array of ResponseServiceGroup entries, null when not given.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseServiceGroupList(
    val serviceGroups: Array<ResponseServiceGroup>? = null,
)
