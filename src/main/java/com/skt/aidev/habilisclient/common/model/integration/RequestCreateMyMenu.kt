/*
 * Wraps an optional array of RequestMyMenu entries, null when none are given.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class RequestCreateMyMenu(
    val myMenuList: Array<RequestMyMenu>? = null
)
