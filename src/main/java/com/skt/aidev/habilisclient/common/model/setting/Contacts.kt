/*
 * Wraps a single nullable address name that defaults to null when absent.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class Contacts(
    val addressName: String? = null
)
