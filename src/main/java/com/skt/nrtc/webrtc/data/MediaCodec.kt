/*
 * Codec names as string constants; only the AMRWB and OPUS values differ from their names.
 */
package com.skt.nrtc.webrtc.data

object MediaCodec {
    const val H264 = "H264"
    const val H265 = "H265"
    const val VP8 = "VP8"
    const val PCMA = "PCMA"
    const val PCMU = "PCMU"
    const val AMR = "AMR"
    const val AMRWB = "AMR-WB"
    const val OPUS = "opus"
}
