/*
 * Holds the fields of a popup notice; each is nullable and defaults to null, so an instance can be
 * built with any subset set.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class PopupNotice(
    val attachFile: ResponseAttachFile? = null ,
    val bulletinBoardSystemContent: String? = null,
    val bulletinBoardSystemSequenceNumber: String? = null,
    val bulletinBoardSystemTitle: String? = null,
    val modifiedDate: String? = null,
    val notNoneType: Boolean? = null,
    val popupContent: String? = null,
    val popupType: String? = null
)
