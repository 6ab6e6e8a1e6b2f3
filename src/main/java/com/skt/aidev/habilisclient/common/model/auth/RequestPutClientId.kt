/*
 * Client-ID update body; the client ID and token both default to null.
 */
package com.skt.aidev.habilisclient.common.model.auth

data class RequestPutClientId(
  val clientId: String? = null,
  val token: String? = null
)
