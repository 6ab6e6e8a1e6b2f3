/*
 * Device group update body; unlike the creation body, it has no PoC IDs or OS type.
 */
package com.skt.aidev.habilisclient.common.model.auth

data class RequestPutDeviceGroup(
  val deviceModelName: String, // required
  val pocStatus: String, // required
  val client: RequestClient? = null,
  val imageUrl: String? = null
)
