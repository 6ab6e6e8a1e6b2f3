/*
 * Holds one available playback content provider, or null by default.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseMusicPlayPocCheck (
    val availableContentProviders: AvailableContentProviders? = null
) {
    /**
     * Each constant's value repeats its own name.
     */
    enum class AvailableContentProviders(val value: String) {
        MELON("MELON"),
        BUGS("BUGS"),
        FLO("FLO"),
        ASMR("ASMR"),
        SELF_SOUND("SELF_SOUND")
    }
}
