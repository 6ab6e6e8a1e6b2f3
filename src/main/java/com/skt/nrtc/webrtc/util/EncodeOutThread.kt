/*
 * Drains call-recording PCM from the shared circular buffer into an asynchronous MediaCodec
 * encoder. Each encoded frame goes to an EncodeOutThreadCb, preceded by a 7-byte ADTS header.
 * run() only fetches the codec from the MediaEncoder, registers the MediaCodec.Callback and
 * reports onThreadStarted, so setCallBack must be called before the thread starts. After that, the
 * input callback feeds up to 320 bytes per buffer and the output callback emits packets. Both
 * callbacks share isRunning and isEOS, and those two flags decide when streaming stops.
 */
package com.skt.nrtc.webrtc.util

import android.media.MediaCodec
import android.media.MediaFormat
import android.util.Log
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.nio.charset.Charset

class EncodeOutThread(recordingCallID: String?, encoder: MediaEncoder?) : Thread() {
    private val TAG = "EncodeOutThread"

    /**
     * Dereferenced with !! in run() and in the codec callbacks, so it has to be set before the
     * thread starts.
     */
    private var mCb: EncodeOutThreadCb? = null
    /**
     * Staging array for one circular-buffer read. len caps each read at 320 bytes, and this whole
     * array is what gets put into a codec input buffer.
     */
    private var buffer = ByteArray(320)
    private var len = 320
    private val mSyncLock = Any()


    /********** File write related - START ****************/
    private var isBOS = true                                       // For beginning of stream
    private var fileStream: FileOutputStream? = null
    private var channel: FileChannel? = null
    /**
     * Off by default. When true, run() opens a local dump file and each non-config output buffer
     * is also written to its channel, before the ADTS header is added.
     */
    private var LOCAL_ENC_DUMP = false
    /********** File write related - END ****************/
    private var audioAbsolutePtsUs: Long = 0

    /**
     * Running sum of the counts returned by circular-buffer reads. It is passed as the third
     * argument of onEncPktArrived and reset to zero whenever streaming stops.
     */
    private var totalSamplesNum: Long = 0
    private var mEncoder: MediaCodec? = null
    private var mMediaEncoder : MediaEncoder? = null
    private var mRecordingCallID: String? = null
    /**
     * Gates both codec callbacks. While it is false, input buffers are neither filled nor queued,
     * and output buffers are neither forwarded nor released.
     */
    private var isRunning = false
    // setEOS(Boolean) below is the locked setter; the property's own setter takes another JVM name.
    @set:JvmName("setIsEOS")
    var isEOS = false

    init {
        synchronized(mSyncLock) {
            Log.i(TAG, "CallRecordingEncoder init() $mRecordingCallID")

            mRecordingCallID = recordingCallID
            mMediaEncoder = encoder
        }
    }

    /**
     * Writes an ADTS header for AAC LC, sampling index 8 (16 kHz), one channel and no CRC, with
     * packetLen as the frame length including the header. For packetLen 107 the bytes are FF F9 60
     * 40 0D 7F FC. Byte 2 is 0x40 + (8 shl 2) = 0x60. Byte 4 is 107 shr 3 = 13. Byte 5 is ((107
     * and 7) shl 5) + 0x1F = 127.
     */
    private fun addADTStoPacket(packet: ByteArray, packetLen: Int) {
        val profile = 2 // AAC LC
        val freqIdx = 8 // 16.KHz
        val chanCfg = 1 // mono
        // fill in ADTS data
        packet[0] = 0xFF.toByte()
        packet[1] = 0xF9.toByte()
        packet[2] = (profile - 1 shl 6) .toByte()
        packet[2] = (packet[2].toInt() + (freqIdx shl 2)).toByte()
        packet[2] = (packet[2].toInt() + (chanCfg shr 2)).toByte()
        packet[3] = (chanCfg and 3 shl 6) .toByte()
        packet[3] = (packet[3].toInt() + (packetLen shr 11)).toByte()
        packet[4] = (packetLen and 0x7FF shr 3).toByte()
        packet[5] = ((packetLen and 7 shl 5) + 0x1F).toByte()
        packet[6] = 0xFC.toByte()
    }
    /**
     * Resets the stream flags and the sample count, installs the callbacks and returns. The thread
     * then ends at once, and all encoding work happens inside the MediaCodec callbacks.
     */
    override fun run() {
        Log.i(TAG, "CallRecordingEncoder EncodeOutThread run() Enter $mRecordingCallID")
        isBOS = true
        isEOS = false
        isRunning = true
        totalSamplesNum = 0
        var magic: ByteBuffer? = null
        magic = Charset.forName("ASCII").encode("#!AMR-WB\n")
        mEncoder = mMediaEncoder!!.getEncoder()

        if(LOCAL_ENC_DUMP) {
            try {
                fileStream = FileOutputStream("/sdcard/NRTC_PCM/Tx_Rx_CallRecording_amrwb.amr")
                channel = fileStream!!.channel
            } catch (e: IOException) {
                Log.v(TAG, "File Open Exception")
            }
        }

        Log.i(TAG, "CallRecordingEncoder EncodeOutThread setCallback() START $mRecordingCallID")
        mEncoder!!.setCallback(object : MediaCodec.Callback() {
            // A codec error stops streaming the same way EOS does, but here mCb is called
            // null-safely.
            override fun onError(codec: MediaCodec, error: MediaCodec.CodecException) {
                Log.i(TAG, "Cb: onError")
                isRunning = false
                totalSamplesNum = 0
                mCb?.onThreadStopped()
            }

            override fun onInputBufferAvailable(codec: MediaCodec, inputBufferId: Int) {
                if (inputBufferId >= 0 && isRunning && mEncoder != null) {

                    val inputBuffer = mEncoder!!.getInputBuffer(inputBufferId)
                    inputBuffer!!.clear()
                    // The returned count is both the size queued to the codec and the amount added
                    // to totalSamplesNum.
                    val availableLen = CallRecordingEncoder.callRecordingCircularBuffer.read(buffer, len)
                    if (availableLen > 0) {
                        inputBuffer.put(buffer)
                        totalSamplesNum += availableLen
                    }
                    // The timestamp is the monotonic clock in microseconds at queue time, not a
                    // value derived from samples: 5_000_000_000 ns becomes 5_000_000 us.
                    audioAbsolutePtsUs = System.nanoTime() / 1000L
                    mEncoder!!.queueInputBuffer(inputBufferId, 0, availableLen, audioAbsolutePtsUs, 0)
                    // isEOS is cleared after stopping, so the outer check and the output callback
                    // do not report onThreadStopped a second time for the same request.
                    if (isEOS) {
                        isRunning = false
                        totalSamplesNum = 0
                        mCb!!.onThreadStopped()
                        Log.i(TAG, "CallRecordingEncoder EncodeOutThread onInputBufferAvailable Inside - isEOS() $mRecordingCallID")
                        isEOS = false
                    }
                }
                // Also reached when the buffer id is negative, streaming has already stopped or
                // the encoder is null, so a pending EOS is still reported.
                if (isEOS) {
                    isRunning = false
                    totalSamplesNum = 0
                    mCb!!.onThreadStopped()
                    Log.i(TAG, "CallRecordingEncoder EncodeOutThread onInputBufferAvailable Outside - isEOS() $mRecordingCallID")
                    isEOS = false
                }
            }

            override fun onOutputBufferAvailable(mc: MediaCodec, outputBufferId: Int, bufferInfo: MediaCodec.BufferInfo) {
                // Codec-config buffers carry no audio frame. They skip the header and callback
                // path and are only released below.
                if (isRunning && mEncoder != null && (bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                    val outputBuffer = mEncoder!!.getOutputBuffer( outputBufferId )!!

                    if(LOCAL_ENC_DUMP) {
                        try {
                            channel!!.write( outputBuffer )
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                    if (isBOS) {
                        isBOS = false
                    }
                    // The length written into the header counts the 7 header bytes too, so a
                    // 100-byte frame gives 107.
                    val totalPacketLen = 7 + outputBuffer.limit()
                    var adts = ByteBuffer.allocate(7)
                    try {
                        val packet = ByteArray(7)
                        addADTStoPacket(packet, totalPacketLen)
                        adts = ByteBuffer.wrap(packet)
                    } catch (e: IOException) {
                        Log.e(TAG, "failed writing bitstream data to file")
                        e.printStackTrace()
                    }
                    // the ADTS header goes out right before the encoded frame
                    mCb!!.onEncPktArrived( adts, 7, totalSamplesNum )
                    adts.clear()
                    // Each frame produces two calls, header then payload, both with the same
                    // totalSamplesNum. The payload buffer is released back to the codec right
                    // after this call returns.
                    mCb!!.onEncPktArrived( outputBuffer, outputBuffer.limit(), totalSamplesNum )
                    outputBuffer.clear()
                    mEncoder!!.releaseOutputBuffer(outputBufferId, false)
                } else if (isRunning && mEncoder != null) {
                    mEncoder!!.releaseOutputBuffer(outputBufferId, false)
                }
                // Checked for every output buffer, forwarded or not, so an EOS set between input
                // callbacks still stops streaming here.
                if (isEOS) {
                    isRunning = false
                    totalSamplesNum = 0
                    mCb!!.onThreadStopped()
                    Log.i(TAG, "CallRecordingEncoder onOutputBufferAvailable Outside - isEOS() $mRecordingCallID")
                    isEOS = false
                }
            }

            override fun onOutputFormatChanged(codec: MediaCodec, format: MediaFormat) {
                Log.i(TAG, "Cb: onOutputFormatChanged format:$format")
            }
        })

        mCb!!.onThreadStarted()
        Log.i(TAG, "CallRecordingEncoder EncodeOutThread run() Leave $mRecordingCallID")
    }

    fun setCallBack(cb: EncodeOutThreadCb) {
        mCb = cb
    }

    /**
     * Requests a stop. The codec callbacks read and clear the flag without taking mSyncLock.
     */
    fun setEOS(value: Boolean) {
        synchronized(mSyncLock) {
            Log.i(TAG, "setEOS")
            isEOS = value
        }
    }

    /**
     * Header/payload pairs arrive through onEncPktArrived. onThreadStarted comes from run(), and
     * onThreadStopped comes from EOS or a codec error.
     */
    interface EncodeOutThreadCb {
        fun onEncPktArrived(outputBuffer: ByteBuffer, length: Int, duration: Long)
        fun onThreadStarted()
        fun onThreadStopped()
    }
}
