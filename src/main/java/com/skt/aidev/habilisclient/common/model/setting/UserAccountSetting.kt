/*
 * Holds a user's linked-account settings as an immutable value where every field may be absent.
 */
package com.skt.aidev.habilisclient.common.model.setting

/**
 * Each of the twelve properties defaults to null, so UserAccountSetting() with no arguments is
 * valid and equals any other instance built that way.
 */
data class UserAccountSetting(
    val btvConnectYesno: String? = null,
    val cjoConnectYesno: String? = null,
    val cjoLoginId: String? = null,
    val googleLoginId: String? = null,
    val homepickLoginId: String? = null,
    val melonLoginId: String? = null,
    val musicMateLoginId: String? = null,
    val openmarketConnectYesno: String? = null,
    val skStoaConnectYesno: String? = null,
    val skstoaLoginId: String? = null,
    val smartHomeLoginId: String? = null,
    val starbucksConnectYesno: String? = null
)
