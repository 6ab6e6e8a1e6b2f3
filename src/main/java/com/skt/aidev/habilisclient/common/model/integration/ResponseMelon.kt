/*
 * Holds a response record of stream, logging and content-provider session fields. Every field is a
 * nullable string, so any value the source leaves out stays null.
 */
package com.skt.aidev.habilisclient.common.model.integration

/**
 * Because every parameter defaults to null, the class can be built with no arguments, and copy can
 * change single values.
 */
data class ResponseMelon (
    val bitRate: String? = null,
    val constructorId: String? = null,
    val contentsProviderAuthenticationToken: String? = null,
    val contentsProviderCookieContents: String? = null,
    val contentsProviderId: String? = null,
    val contentsProviderSessionId: String? = null,
    val contentsProviderTypeCode: String? = null,
    val contentsProviderUserId: String? = null,
    val createDatetime: String? = null,
    val loggingToken: String? = null,
    val metaType: String? = null,
    val modifierId: String? = null,
    val modifyDatetime: String? = null,
    val streamPath: String? = null,
    val userId: String? = null
)
