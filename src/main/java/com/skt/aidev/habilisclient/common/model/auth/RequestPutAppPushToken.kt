/*
 * Push-token update body; both fields are optional and default to null.
 */
package com.skt.aidev.habilisclient.common.model.auth

data class RequestPutAppPushToken(
  val appPushToken: String? = null,
  val token: String? = null
)
