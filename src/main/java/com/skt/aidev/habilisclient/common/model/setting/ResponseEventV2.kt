/*
 * Event record requiring id, name, order and title; link, banner and content default to null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseEventV2(
    val eventId: String,
    val eventName: String,
    val order: Int,
    val title: String,
    val appLink: AppLink? = null,
    val bannerImageUrl: String? = null,
    val content: String? = null
)
