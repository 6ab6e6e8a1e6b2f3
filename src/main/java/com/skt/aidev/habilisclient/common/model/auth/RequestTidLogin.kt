/*
 * Holds login data: application type and version, ID token, state ID, and two push tokens that
 * stay null unless given.
 */
package com.skt.aidev.habilisclient.common.model.auth

data class RequestTidLogin(
    val applicationTypeCode: String,
    val applicationVersionNumber: String,
    val idToken: String,
    val stateId: String,
    val appPushToken: String? = null,
    val voipAppPushToken: String? = null,
) {
    override fun hashCode(): Int {
        var result = applicationTypeCode.hashCode()
        result = 31 * result + applicationVersionNumber.hashCode()
        result = 31 * result + idToken.hashCode()
        result = 31 * result + stateId.hashCode()
        // A null push token adds 0, so absent tokens still hash without error.
        result = 31 * result + (appPushToken?.hashCode() ?: 0)
        result = 31 * result + (voipAppPushToken?.hashCode() ?: 0)
        return result
    }
}
