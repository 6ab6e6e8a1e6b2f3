/*
 * Phone authentication request body; only the phone number is mandatory, others default to null.
 */
package com.skt.aidev.habilisclient.common.model.auth

data class RequestPhoneNumberAuthentication(
  val userAuthenticationPhoneNumber: String, // required
  val delivery: Boolean? = null,
  val serviceTypeCode: String? = null
)
