/*
 * Carries raw input strings; because the field is an array, the generated equals compares it by
 * identity, not contents.
 */
package com.skt.aidev.habilisclient.common.model.auth

data class RequestPhonenumber(
  val rawInput: Array<String> // required
)
