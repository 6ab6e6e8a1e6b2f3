/*
 * Maps deep-link domain strings to enum constants, each constant holding the exact string it
 * matches.
 */
package com.skt.aidev.nugustb.business.external.model

import timber.log.Timber

enum class RunDeepLinkDomain(val value : String) {
    SYNOPSIS("synopsis"),
    LIVE_TV("live_tv"),
    CHARACTER("character"),
    BTV_HOME("btv_home"),
    PLAY("play"),
    RESERVE("reserve"),
    BTV_LAUNCHER("btv_launcher"),
    REQ_BLOCK_CHANNEL("req_block_channel");

    companion object {
        /**
         * Exact, case-sensitive match on each constant's value; any unknown string, empty
         * included, logs a warning and returns SYNOPSIS instead of throwing, so callers can't tell
         * an unknown domain from a real synopsis request.
         */
        fun from(value: String): RunDeepLinkDomain {
            return when (value) {
                SYNOPSIS.value -> SYNOPSIS
                LIVE_TV.value -> LIVE_TV
                CHARACTER.value -> CHARACTER
                BTV_HOME.value -> BTV_HOME
                PLAY.value -> PLAY
                RESERVE.value -> RESERVE
                BTV_LAUNCHER.value -> BTV_LAUNCHER
                REQ_BLOCK_CHANNEL.value -> REQ_BLOCK_CHANNEL
                else -> {
                    Timber.w("illegal argument, command = $value")
                    SYNOPSIS
                }
            }
        }
    }
}
