/*
 * Attached file's download URL, original name and path, each possibly null.
 */
package com.skt.aidev.habilisclient.common.model.customer

data class ResponseAttachFile(
    val fileDownloadUrl: String? = null,
    val fileOriginalName: String? = null,
    val filePath: String? = null
)
