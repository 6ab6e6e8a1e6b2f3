/*
 * Records call audio by pairing a MediaEncoder, kept in a map under the call ID, with an
 * EncodeOutThread. start() opens the shared circular buffer, connects encoder callbacks to the
 * client callback, and starts the output thread. The thread's started callback calls run(), which
 * starts the encoder. Each encoded packet is forwarded with a duration derived from its sample
 * count. stop() marks end of stream and stops the buffer, and the thread's stopped callback calls
 * release(), which drops the encoder and reports onStopped. All lifecycle methods lock mSyncLock.
 */
package com.skt.nrtc.webrtc.util

import android.util.Log

import com.skt.nrtc.pjsip.util.CircularBuffer

import java.nio.ByteBuffer

/**
 * recordingCallID may be null; it is used as a map key as it stands.
 */
class CallRecordingEncoder(recordingCallID: String?) : Runnable {
    private val TAG = "CallRecordingEncoder"

    companion object {
        /**
         * The companion buffer is shared by every instance in the process, so one instance's
         * start() or stop() also affects any other active instance.
         */
        val callRecordingCircularBuffer = CircularBuffer()
    }

    private var mCb: CallRecordingEncoderCb? = null
    private var isRunning = false
    /**
     * Each instance owns its own map, which holds at most the single entry for mRecordingCallID.
     */
    private val CallRecordingEncoderMap = HashMap<String?, MediaEncoder?>()
    private var mEncodeOutThread: EncodeOutThread? = null
    /**
     * Duration in milliseconds of the latest packet; start() resets it to zero.
     */
    var duration: Long = 0
        private set
    private var mRecordingCallID: String? = null
    private var startPTS: Long = 0
    /**
     * The lock is reentrant, so run() and release() called from callbacks on the thread already
     * holding it do not deadlock; a callback on another thread waits until the holder leaves.
     */
    private val mSyncLock = Any()

    init {
        synchronized(mSyncLock) {
            Log.i(TAG, "CallRecordingEncoder init()")
            mRecordingCallID = recordingCallID
            startPTS = 0
            // The encoder is created eagerly so start() and run() can use !!. After release()
            // removes the entry, calling either one throws.
            CallRecordingEncoderMap[mRecordingCallID] = MediaEncoder()
        }
    }

    interface CallRecordingEncoderCb {
        fun onStarted()
        fun onStopped()
        fun onFailed()
        fun onEncPktArrived(outputBuffer: ByteBuffer?, length: Int, duration: Long)
    }

    fun setCallBack(cb: CallRecordingEncoderCb) {
        mCb = cb
    }

    /**
     * Reflects only the flag set by start() and cleared by stop() or release(), not the encoder's
     * own state.
     */
    fun isRecording(): Boolean {
        return isRunning
    }

    /**
     * Drops the thread reference without stopping the thread, reports onStopped once, then clears
     * mCb so later callbacks only log warnings.
     */
    fun release() {
        synchronized(mSyncLock) {
            Log.i(TAG, "CallRecordingEncoder release() enter $mRecordingCallID")
            isRunning = false
            if (mEncodeOutThread != null) {
                mEncodeOutThread = null
            }
            if (CallRecordingEncoderMap[mRecordingCallID] != null) {
                CallRecordingEncoderMap[mRecordingCallID] = null
            }
            CallRecordingEncoderMap.remove(mRecordingCallID)
            if (mCb != null) {
                mCb?.onStopped()
            } else Log.w(TAG, "CallRecordingEncoder MediaEncoderCb is NULL")
            mCb = null
            Log.i(TAG, "CallRecordingEncoder release() leave $mRecordingCallID")
        }
    }

    /**
     * start encode
     */
    override fun run() {
        synchronized(mSyncLock) {
            Log.i(TAG, "CallRecordingEncoder run() start $mRecordingCallID")

            // Throws if release() has already removed the encoder.
            val mEncoder = CallRecordingEncoderMap[mRecordingCallID]
            mEncoder!!.start()
            Log.i(TAG, "CallRecordingEncoder run() end $mRecordingCallID")
        }
    }

    /**
     * start encoding
     */
    fun start() {
        synchronized(mSyncLock) {
            Log.i(TAG, "CallRecordingEncoder start() Enter $mRecordingCallID")
            duration = 0

            // initialize ring buffer
            callRecordingCircularBuffer.start()
            val mEncoder = CallRecordingEncoderMap[mRecordingCallID]
            mEncoder!!.setCallBack(object : MediaEncoder.MediaEncoderCb {
                override fun onStarted() {
                    if (mCb != null) mCb?.onStarted() else Log.w(
                        TAG,
                        "CallRecordingEncoder MediaEncoderCb is NULL"
                    )
                }

                // The encoder's stop event is not forwarded; clients learn of stopping through
                // onReleased or release().
                override fun onStopped() {}
                override fun onReleased() {
                    Log.i(TAG, "CallRecordingEncoder MediaEncoderCb onReleased Start $mRecordingCallID")
                    if (mCb != null) {
                        Log.i(TAG, "CallRecordingEncoder MediaEncoderCb onStopped callback $mRecordingCallID")
                        mCb?.onStopped()
                    } else Log.w(
                        TAG,
                        "CallRecordingEncoder MediaEncoderCb is NULL"
                    )
                    Log.i(TAG, "CallRecordingEncoder MediaEncoderCb onReleased End $mRecordingCallID")
                }

                override fun onFailed() {
                    if (mCb != null) mCb?.onFailed() else Log.w(
                        TAG,
                        "CallRecordingEncoder MediaEncoderCb is NULL"
                    )
                }
            })
            isRunning = true
            startPTS = 0
            // The thread is created once and reused across start() calls until release() clears
            // it, but its callback is replaced on every call.
            if (mEncodeOutThread == null) {
                Log.i(TAG, "CallRecordingEncoder Generate EncodeOutThread $mRecordingCallID")
                mEncodeOutThread =
                    EncodeOutThread(mRecordingCallID, CallRecordingEncoderMap[mRecordingCallID])
            }
            mEncodeOutThread!!.setCallBack(object : EncodeOutThread.EncodeOutThreadCb {
                override fun onThreadStarted() {
                    Log.i(TAG, "CallRecordingEncoder onThreadStarted() $mRecordingCallID")
                    // The encoder starts only once the output thread reports that it is running.
                    run() // 스레드 시작시 런얼 함께 시작
                }

                override fun onThreadStopped() {
                    Log.i(TAG, "CallRecordingEncoder onThreadStopped() $mRecordingCallID")
                    // Ending the output thread triggers the full release of this recorder.
                    release()
                }

                override fun onEncPktArrived(
                    outputBuffer: ByteBuffer,
                    length: Int,
                    samples: Long
                ) {
                    if (mCb != null) {
                        // Each 640 samples count as 20 ms, e.g. samples = 32000 gives 32000 × 0.02
                        // / 640 × 1000 = 1000 ms. The duration is updated only while a callback is
                        // set.
                        duration = (samples * 0.02 / 640 * 1000).toLong()
                        mCb?.onEncPktArrived(outputBuffer, length, duration)
                    } else Log.w(
                        TAG,
                        "CallRecordingEncoder CallRecordingEncoderCb is NULL"
                    )
                }
            })
            // The thread starts last, so its started callback already finds the encoder callback
            // and its own callback wired.
            mEncodeOutThread!!.start()
            Log.i(TAG, "CallRecordingEncoder start() Leave $mRecordingCallID")
        }
    }

    /**
     * stop encoding
     */
    fun stop() {
        synchronized(mSyncLock) {
            Log.i(TAG, "CallRecordingEncoder stop() Enter $mRecordingCallID")
            isRunning = false
            // This requires a prior start(), because the thread reference is null before start()
            // or after release(). Stopping only sets the end-of-stream flag; cleanup runs in
            // release() through onThreadStopped.
            mEncodeOutThread!!.isEOS = true
            callRecordingCircularBuffer.stop()
            Log.i(TAG, "CallRecordingEncoder mEncoder stopped() Leave $mRecordingCallID")
        }
    }

}
