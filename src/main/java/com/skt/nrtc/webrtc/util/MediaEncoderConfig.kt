/*
 * Holds process-wide mutable audio settings; MediaEncoder reads them when it is constructed and on
 * each configure, so changes only reach codecs configured later.
 */
package com.skt.nrtc.webrtc.util

import android.media.MediaFormat

class MediaEncoderConfig {
    companion object {
        const val useAAC = true

        var audioType_amrwb = MediaFormat.MIMETYPE_AUDIO_AMR_WB
        var audioSamplingRate: Int = 16000
        var audioChannels: Int = 1
        var audioBitRate_amrwb = 23850  // AMR-WB 23.85 kbps bitrate
        var audioType_aac = MediaFormat.MIMETYPE_AUDIO_AAC
        var audioBitRate_aac: Int = 64*1024 // AAC 65536 bps bitrate
        var audioChannelMask = 16
    }
}
