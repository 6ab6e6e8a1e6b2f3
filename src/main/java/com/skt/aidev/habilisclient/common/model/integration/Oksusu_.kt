/*
 * Holds a user account record with its login type, voucher and optional service provider; only
 * serviceProvider has a default, so the other six values must always be passed.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class Oksusu_(
    val hasVoucher: Boolean,
    val loginType: LoginType,
    val representativeOksusuUserId: String,
    val userId: String,
    val userName: String,
    val voucher: ResponseOksusuVoucher,
    val serviceProvider: ServiceProvider? = null
) {
    /**
     * Each constant's value string is identical to its name.
     */
    enum class LoginType(val value: String) {
        ID_PASSWORD("ID_PASSWORD"),
        MDN("MDN"),
        SOCIAL("SOCIAL"),
        UNKNOWN("UNKNOWN")
    }
    /**
     * Here the value strings are lowercase and differ from the constant names, so code matching a
     * raw string must compare against value, not name.
     */
    enum class ServiceProvider(val value: String) {
        KAKAO("kakao"),
        FB("fb"),
        TID("tid")
    }
}
