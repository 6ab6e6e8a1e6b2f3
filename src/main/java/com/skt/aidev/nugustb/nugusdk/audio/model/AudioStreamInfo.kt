/*
 * Groups six Int stream values, one each for general audio, TTS, alarm, beep, ring and ringback,
 * into one immutable value.
 */
package com.skt.aidev.nugustb.nugusdk.audio.model

data class AudioStreamInfo(val audioStream: Int,
                           val ttsStream: Int,
                           val alarmStream: Int,
                           val beepStream: Int,
                           val ringStream: Int,
                           val ringbackStream: Int)
