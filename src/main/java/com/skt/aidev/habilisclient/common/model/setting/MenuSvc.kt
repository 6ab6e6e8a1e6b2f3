/*
 * Holds one menu service entry as an immutable value: ten service and display fields are required,
 * and ten category, deep-link and image fields are optional.
 */
package com.skt.aidev.habilisclient.common.model.setting

/**
 * The optional properties default to null, so a caller can pass only the required ten.
 */
data class MenuSvc(
    val categoryId: String,
    val newFlag: String,
    val serviceId: String,
    val serviceOrder: Int,
    val serviceTitle: String,
    val serviceTypeCode: String,
    val supportAppVersion: String,
    val supported: String,
    val uiType: String,
    val viewType: String,
    val categoryOrder: Int? = null,
    val categoryTitle: String? = null,
    val categoryType: String? = null,
    val deepLinkContent: String? = null,
    val deepLinkId: String? = null,
    val deepLinkUrl: String? = null,
    val playYn: String? = null,
    val serviceGroupTypeCode: String? = null,
    val serviceImageUrl: String? = null,
    val serviceMainTitle: String? = null
)
