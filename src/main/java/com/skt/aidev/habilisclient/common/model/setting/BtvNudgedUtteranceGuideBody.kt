/*
 * Request body for nudged utterance guides on Btv; all properties are private, so they are
 * reachable only through reflective serialization such as Gson.
 */
package com.skt.aidev.habilisclient.common.model.setting

import com.google.gson.annotations.SerializedName

/**
 * screenIdList is the only optional argument and is null when omitted.
 */
class BtvNudgedUtteranceGuideBody constructor(
    private val nuguUserId: String,
    private val nuguDeviceId: String,
    private val nuguMemberType: String,
    private val pocId: String,
    private val requestType: String,
    private val latitude: String,
    private val longitude: String,
    private val currentScreenId: String,
    private val screenIdList: List<String>? = null,
    @SerializedName("NuguBtv")
    private val nuguBtv: NuguBtv,
) {
    /**
     * Nests the wake-up type two levels down, as NuguBtv.custom.wakeUpType.
     */
    class NuguBtv(private val custom: Custom)
    class Custom(private val wakeUpType: String)
}
