/*
 * Chooses audio settings per device from Build.MODEL and passes vendor key=value strings to
 * AudioManager.setParameters. The two setters take the audio service from the context stored
 * through mContext, and the cast to AudioManager throws if that context was never set.
 */
package com.skt.nrtc.webrtc.util

import android.content.Context
import android.media.AudioManager
import android.os.Build

import com.skt.nrtc.pjsip.util.CallLog

object WebRTCUtil {
    private var tag = "SIPCALL_ENGINE:3.1.41 CallSDKDeviceUtil"

    private var context: Context? = null

    /**
     * The four listed models get stream type 13; every other model gets STREAM_VOICE_CALL.
     */
    val deviceStreamType: Int
        get() {
            when (Build.MODEL) {
                "BFX-UA300" -> return 13
                "BIP-AI100" -> return 13
                "BKO-AI700" -> return 13
                "BID-AI100" -> return 13
                else -> return AudioManager.STREAM_VOICE_CALL
            }
        }


    fun setNrtcNegoVoiceParameters(value: String) {
        val audioManager = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        CallLog.LOGD(tag, "[NRTC] setNrtcNegoVoiceParameters nugucall_codec=" + value)
        audioManager.setParameters("nugucall_codec=" + value)
    }

    fun setNrtcRingBackToneParameters(state: Boolean) {
        val audioManager = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The flag becomes the text "on" or "off" in the parameter string.
        var value = "off"
        if (state) {
            value = "on"
        }
        CallLog.LOGD(tag, "[NRTC] setNrtcRingBackToneParameters nugucall_ring=$value")
        audioManager.setParameters("nugucall_ring=$value")
    }

    fun getVocoderValue(`val`: String): Int {
        val currentSet = arrayOf("AMR", "AMR-WB", "PCMU", "opus", "EVS", "PCMA")

        // Returns the 1-based position of a case-sensitive match, for example "EVS" at index 4
        // returns 5. Unknown names such as "OPUS" return 2, the same as "AMR-WB".
        for (i in 0..5) {
            if (`val` == currentSet[i]) {
                return i + 1
            }
        }

        return 2 // default amrwb
    }

    var mContext: Context?
        set(context) {
            this.context = context
        }
        get() = context


    /**
     * Every model except BKO-AI700 gets 48000 Hz, including models not listed.
     */
    val deviceSamplingRate: Int
        get() = when (Build.MODEL) {
            "BIP-AI100" -> 48000
            "BFX-UA300" -> 48000
            "BID-AI100" -> 48000
            "BKO-AI700" -> 16000
            else -> 48000
        }

}
