/*
 * Pairs each low-battery close code with its text: 106 for video and 107 for voice.
 */
package com.skt.nrtc.manager.common

object PowerCauseCode {
    val low_battery_video_close = Pair<Int, String>(106, "Low battery")
    val low_battery_voice_close = Pair<Int, String>(107, "Out of battery")
}
