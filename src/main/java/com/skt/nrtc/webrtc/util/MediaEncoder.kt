/*
 * Wraps an Android MediaCodec AAC encoder built from the shared MediaEncoderConfig settings, with
 * start, stop, reset and release steps that all hold syncLock. The constructor maps the channel
 * count to a channel mask and then configures a codec at once. stop and reset release the codec
 * and configure a new one, so encoder is non-null again afterwards. release leaves it null, and
 * getEncoder then rebuilds it on demand. start, stop and release call the callback through !!, so
 * setCallBack must come before any of them.
 */
package com.skt.nrtc.webrtc.util

import android.media.AudioFormat
import android.media.MediaCodec
import android.media.MediaFormat
import android.util.Log

class MediaEncoder : Runnable {
    private val tag = "MediaEncoder"

    private var encoder: MediaCodec? = null
    private val syncLock = Object()
    private var started = false
    private var callback: MediaEncoderCb? = null
    private var channelConfig: Int? = null

    init {
        started = false
        Log.i("MediaEncoder", "CallRecordingEncoder MediaEncoder init() Enter")
        // Only 1 or 2 channels are accepted; any other audioChannels value throws from the
        // constructor before a codec exists.
        channelConfig = when (MediaEncoderConfig.audioChannels) {
            1 -> AudioFormat.CHANNEL_IN_MONO
            2 -> AudioFormat.CHANNEL_IN_STEREO
            else -> throw IllegalArgumentException("Do not support channel")
        }
        // Must run after channelConfig is assigned, because configure dereferences it with !!.
        configure()

        Log.i("MediaEncoder", "CallRecordingEncoder MediaEncoder init() Leave")
    }

    interface MediaEncoderCb {
        fun onStarted()
        fun onStopped()
        fun onReleased()
        fun onFailed()
    }

    fun configure() {
        Log.i(tag, "CallRecordingEncoder MediaEncoder configure() Enter")

        // setup the encoder parameters
        val mediaFormat: MediaFormat =
            MediaFormat.createAudioFormat(
                MediaEncoderConfig.audioType_aac,
                MediaEncoderConfig.audioSamplingRate,
                MediaEncoderConfig.audioChannels
            )
        mediaFormat.setString("mime", "audio/mp4a-latm")
        // 2 is the value of MediaCodecInfo.CodecProfileLevel.AACObjectLC, AAC Low Complexity.
        mediaFormat.setInteger("aac-profile", 2)
        mediaFormat.setInteger("channel-mask", channelConfig!!)
        mediaFormat.setInteger("bitrate", MediaEncoderConfig.audioBitRate_aac)
        mediaFormat.setInteger("channel-count", MediaEncoderConfig.audioChannels)
        mediaFormat.setInteger("sample-rate", MediaEncoderConfig.audioSamplingRate)
        // Caps the size in bytes of each input buffer the codec hands out, so callers must feed
        // PCM in chunks of at most 16384 bytes.
        mediaFormat.setInteger("max-input-size", 16384)

        // create & configure  MediaCodec
        encoder = MediaCodec.createEncoderByType(MediaEncoderConfig.audioType_aac)
        encoder?.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)

        Log.i(tag, "CallRecordingEncoder MediaEncoder configure() Leave")
    }

    /**
     * Rebuilds the codec lazily after release(); the lock keeps concurrent callers to a single new
     * instance.
     */
    fun getEncoder(): MediaCodec {
        synchronized(syncLock) {
            if (encoder == null) {
                Log.i(tag, "CallRecordingEncoder getEncoder() -> mEncoder is null")
                configure()
            } else {
                Log.i(tag, "CallRecordingEncoder getEncoder() -> mEncoder is not null")
            }
            return encoder!!
        }
    }

    fun isStarted(): Boolean {
        return started
    }

    fun release() {
        synchronized(syncLock) {
            // A second release finds encoder null and does nothing, so onReleased fires at most
            // once per codec.
            if (encoder != null) {
                started = false
                encoder!!.release()
                encoder = null

                callback!!.onReleased()
                Log.i(tag, "CallRecordingEncoder MediaEncoder release() DONE")
            }
        }
    }

    /**
     * Acts only while started, clears started afterwards and leaves a freshly configured codec.
     */
    fun reset() {
        // When started is false nothing happens and the current codec is kept as it is.
        synchronized(syncLock) {
            if (started) {
                if (encoder != null) {
                    encoder?.reset()
                    encoder?.release()
                    // The new codec is only configured, so start() is needed again before
                    // encoding.
                    configure()
                    started = false
                    Log.i(tag, "CallRecordingEncoder MediaEncoder reset() DONE")
                }
            }
        }
    }

    /**
     * Does not start the codec; it only sets the flag and wakes one thread waiting on syncLock.
     */
    override fun run() {
        synchronized(syncLock) {
            started = true
            (syncLock as Object).notify()
            Log.i(tag, "CallRecordingEncoder MediaEncoder run() DONE")
        }
    }

    fun setCallBack(cb: MediaEncoderCb) {
        this.callback = cb
    }

    fun start() {
        synchronized(syncLock) {
            // No-op after release(); call getEncoder() first to get a configured codec back.
            if (encoder != null) {

                encoder!!.start()
                started = true
                callback!!.onStarted()
                Log.i(tag, "CallRecordingEncoder MediaEncoder start() DONE")
            }
        }
    }

    fun stop() {
        synchronized(syncLock) {
            if (encoder != null) {
                started = false
                encoder!!.stop()
                encoder!!.release()
                // A stopped MediaCodec cannot restart without configure, so a fresh one is built
                // here and start() can follow directly.
                configure()
                callback!!.onStopped()
                Log.i(tag, "CallRecordingEncoder MediaEncoder stop() DONE")
            }
        }
    }
}
