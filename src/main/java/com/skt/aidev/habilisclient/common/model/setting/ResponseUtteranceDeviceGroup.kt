/*
 * Immutable record of six nullable strings, each defaulting to null, so readers must handle any
 * missing field.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseUtteranceDeviceGroup(
        val createdDateTime: String? = null,
        val deviceImageUrl: String? = null,
        val deviceModelName: String? = null,
        val deviceTypeCode: String? = null,
        val risingUtteranceId: String? = null,
        val title: String? = null
)
