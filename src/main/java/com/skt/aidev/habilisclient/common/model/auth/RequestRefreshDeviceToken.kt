/*
 * Token refresh body pairing the new and old device tokens, both nullable.
 */
package com.skt.aidev.habilisclient.common.model.auth

data class RequestRefreshDeviceToken(
  val newToken: String? = null,
  val oldToken: String? = null
)
