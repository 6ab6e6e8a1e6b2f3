/*
 * Volume range, step, current level and mute flag, all required.
 */
package com.skt.aidev.nugustb.nugusdk.agent.btv.model

data class BtvContextVolumeInfo(
    val minVolume: Long,
    val maxVolume: Long,
    val defaultVolumeStep: Long,
    val volume: Long,
    val muted: Boolean
)
