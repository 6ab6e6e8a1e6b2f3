/*
 * Carries a single firmware release version number as a nullable string.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseGetLegacyOtaReleaseVersion(
    val firmwareReleaseVersionNumber : String? = null
)
