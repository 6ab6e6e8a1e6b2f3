/*
 * Cause strings for each close reason; five share normal, and only MEDIA_TO and SESSION_EXPIRE
 * differ.
 */
package com.skt.nrtc.manager.common

object SKT_BYE_CAUSE_STR {
    const val NORMAL_CLOSE = "normal"
    const val CHANGE_TO_3G = "normal"
    const val ETC = "normal"
    const val MEDIA_TO = "no_rtp"
    const val SESSION_EXPIRE = "no_upd"
    const val LOW_BATTERY_VOICE_CLOSE = "normal"
    const val LOW_BATTERY_VIDEO_CLOSE = "normal"
}
