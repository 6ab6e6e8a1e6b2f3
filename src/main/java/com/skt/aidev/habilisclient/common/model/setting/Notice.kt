/*
 * Holds a notice's id, title and last date, each defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class Notice(
    val lastDate: String? = null,
    val noticeId: String? = null,
    val noticeTitle: String? = null
)
