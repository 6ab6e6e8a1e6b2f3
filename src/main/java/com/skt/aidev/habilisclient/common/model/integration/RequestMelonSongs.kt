/*
 * Request body pairing device and menu IDs with an array of chart songs; none of these fields
 * accept null, and the generated equals compares that array by reference, not by contents.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class RequestMelonSongs(
    val deviceId: String,
    val menuId: String,
    val songs: Array<MelonChartSong>
)
