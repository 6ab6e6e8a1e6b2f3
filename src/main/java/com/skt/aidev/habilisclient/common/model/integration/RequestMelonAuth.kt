/*
 * Holds a content provider's login credentials with the phone model and device IP; every field may
 * stay null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class RequestMelonAuth(
    val contentsProviderUserId: String? = null,
    val contentsProviderUserPassword: String? = null,
    val phoneModelName: String? = null,
    val userDeviceIpAddress: String? = null,
)
