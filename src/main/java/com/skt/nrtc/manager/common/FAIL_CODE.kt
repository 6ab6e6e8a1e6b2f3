package com.skt.nrtc.manager.common

// Fail codes carried as "fc=" in reason headers.
object FAIL_CODE {
    /**
     * LOW_BATTERY_VOICE_CLOSE and ETC share 9999. makeReasonHeaderStr writes these values inline.
     */
    const val SESSION_EXPIRE = "9602"
    const val CHANGE_TO_3G = "9558"
    const val MEDIA_TO = "9563"
    const val LOW_BATTERY_VIDEO_CLOSE = "9701"
    const val LOW_BATTERY_VOICE_CLOSE = "9999"
    const val ETC = "9999"
    const val NORMAL_CLOSE = "9501"
}
