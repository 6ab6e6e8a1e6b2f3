/*
 * Bulletin board category name and type code, both nullable and null by default.
 */
package com.skt.aidev.habilisclient.common.model.customer

data class ResponseBulletinBoardSystemCategoryTypeCode(
    val bulletinBoardSystemCategoryName: String? = null,
    val bulletinBoardSystemCategoryTypeCode: String? = null
)
