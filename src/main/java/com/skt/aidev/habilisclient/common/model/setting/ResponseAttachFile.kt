/*
 * Groups three nullable strings describing an attached file, each defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseAttachFile(
    val fileDownloadUrl: String? = null,
    val fileOriginalName: String? = null,
    val filePath: String? = null
)
