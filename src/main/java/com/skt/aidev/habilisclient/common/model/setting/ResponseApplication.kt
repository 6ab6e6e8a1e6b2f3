/*
 * Holds version and update fields as nullable strings, each defaulting to null, so a caller can
 * build it with any subset.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseApplication(
    val applicationVersionNumber: String? = null,
    val mandatoryUpdateVersionNumber: String? = null,
    val updateMandatoryYesno: String? = null,
    val updatePopupYn: String? = null,
)
