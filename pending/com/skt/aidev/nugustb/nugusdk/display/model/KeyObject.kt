package com.skt.aidev.nugustb.nugusdk.display.model

/**
 * [KeyObject] is a template's `metadata` object: the key that names the template's kind
 * (for example "btv_search").
 */
data class KeyObject(
    val key: String?
)
