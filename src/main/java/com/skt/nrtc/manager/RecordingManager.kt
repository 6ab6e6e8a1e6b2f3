/*
 * Records call audio in one of two modes chosen by the shared svcType. In NUGU mode it only starts
 * and stops a circular buffer, which callers fill with writeRecordingBuffer and drain with
 * readRecordingBuffer. In HFC mode startRecording opens the target Uri as a stream and file
 * channel, creates a CallRecordingEncoder keyed by the call ID, and writes each encoded packet the
 * encoder hands back to that channel. All state lives in the companion object, so one HFC
 * recording is tracked at a time. stopRecording asks the encoder to stop, and its onStopped or
 * onFailed callback then runs stopRecordingProcess to clear the IDs and close the file.
 */
package com.skt.nrtc.manager

import android.content.Context
import android.net.Uri
import android.os.ParcelFileDescriptor
import com.skt.nrtc.pjsip.util.CallLog.LOGE
import com.skt.nrtc.pjsip.util.CallLog.LOGI
import com.skt.nrtc.pjsip.util.CallLog.LOGV
import com.skt.nrtc.pjsip.util.CallLog.LOGW
import com.skt.nrtc.pjsip.util.CircularBuffer
import com.skt.nrtc.webrtc.util.CallRecordingEncoder
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel

class RecordingManager {

    /**
     * Every member is shared, so a second startRecording overwrites the IDs, callback and file
     * handles of the first.
     */
    companion object{
        var TAG = "SIPCALL_MANAGER: RecordingManager"

        /**
         * Selects the branch taken by isRecording, startRecording and stopRecording; it defaults
         * to NUGU.
         */
        var svcType: SVCType = SVCType.NUGU

        /**
         * These identify the active HFC recording, and recordingCallID is also the key used to
         * look up callRecorderMap.
         */
        var recordingCallAccountID: String? = null
        var recordingCallID: String? = null

        /**
         * Holds the last duration the encoder reported in onEncPktArrived; it is reset to 0 by
         * onStarted and by stopRecordingProcess.
         */
        var previousDuration = 0L

        private val asrRecordingCircularBuffer = CircularBuffer()

        /**
         * Listener for HFC state changes: state 1 on start or encoder failure, 2 on a write
         * failure, and 3 on stop.
         */
        var recodingCallback: IHFCRecordListener? = null
        /**
         * Holds one encoder per call ID, but only the entry under recordingCallID is read here.
         */
        internal var callRecorderMap = HashMap<String?, CallRecordingEncoder?>()



        /**
         * These file handles are opened by startRecording in HFC mode; the channel comes from
         * outputStream, which may wrap fileDescriptor.
         */
        private var outputStream: FileOutputStream? = null
        internal var channel: FileChannel? = null
        private var fileDescriptor: ParcelFileDescriptor? = null
        private var mCb: IHFCRecordListener? = null


        /**
         * Tears down the HFC recording. It drops the encoder for the current call ID, clears the
         * IDs, callback and duration, then closes the channel, stream and descriptor in that
         * order. It is called from the encoder's onStopped, onFailed and write-failure paths. With
         * nothing open it only reassigns nulls.
         */
        fun stopRecordingProcess(){
            if (callRecorderMap[recordingCallID] != null) {
                LOGI(TAG, "CallRecording_debug stopRecordingProcess - $recordingCallID")
                callRecorderMap[recordingCallID] = null
                callRecorderMap.remove(recordingCallID)
            }
            recordingCallAccountID = null
            recordingCallID = null
            recodingCallback = null
            previousDuration = 0L
            try {
                channel?.close()
                outputStream?.close()
                fileDescriptor?.close()
            } catch (io: IOException) {
                LOGW(TAG,"File Close Exception ${io.message}")
            }
            channel = null
            outputStream = null
            fileDescriptor = null
        }

        /**
         * NUGU mode reports false here. HFC asks the encoder stored under the current call ID, and
         * a missing entry counts as not recording.
         */
        fun isRecording(): Boolean {
            when(svcType){
                SVCType.NUGU ->{
                    return false
                }
                SVCType.HFC ->{
                    return callRecorderMap[recordingCallID]?.isRecording() ?: false
                }
            }

        }

        /**
         * Drains NUGU audio into buffer, up to len bytes, and returns the result of
         * CircularBuffer.read.
         */
        fun readRecordingBuffer(buffer: ByteArray, len: Int): Int {
            return asrRecordingCircularBuffer.read(buffer, len)
        }

        /**
         * The IDs and callback are stored first and stay set even if opening the file fails. NUGU
         * returns true unless starting the buffer throws. HFC opens the output, then creates and
         * starts the encoder, and returns false if either step throws.
         */
        fun startRecording(
            context: Context?,
            accountUUID: String?,
            callUUID: String?,
            uri: Uri?,
            callback: IHFCRecordListener?
        ):Boolean{

            recordingCallAccountID = accountUUID
            recordingCallID = callUUID
            recodingCallback = callback

            when (svcType) {
                SVCType.NUGU -> {
                    return try {
                        LOGI(TAG,"audiorecord_debug startRecording")
                        asrRecordingCircularBuffer.start()
                        true
                    } catch (t: Throwable) {
                        LOGE(TAG,"startRecording ${t.message}")
                        false
                    }
                }

                SVCType.HFC -> {
                    try {
                        // A content Uri is opened for writing through the ContentResolver, and any
                        // other Uri is treated as a file path. Example: a content Uri with a null
                        // context gives a null descriptor, which raises the IOException below.
                        if (uri?.scheme == "content" ) {
                            fileDescriptor =
                                if (context != null) {
                                    context.contentResolver?.openFileDescriptor(uri, "w", null)
                                } else {
                                    null
                                }
                            outputStream = FileOutputStream(fileDescriptor?.fileDescriptor ?: throw IOException("File descriptor unavailable"))
                        } else {
                            outputStream = FileOutputStream(uri?.path)
                        }
                        // This channel is the single sink for the encoded packets written in
                        // onEncPktArrived.
                        channel = outputStream!!.channel
                    } catch (io: IOException) {
                        LOGV(TAG,"File Open Exception ${io.message}")
                        return false
                    }

                    return try {
                        LOGI(TAG, "CallRecording_debug startRecording - Create CallRecordingEncoderInstance $accountUUID/$callUUID")

                        val encoder = CallRecordingEncoder(recordingCallID)
                        // An older encoder stored under the same call ID is replaced by this one.
                        callRecorderMap.put(recordingCallID, encoder)
                        callRecorderMap[recordingCallID]!!.setCallBack(object : CallRecordingEncoder.CallRecordingEncoderCb {
                                override fun onEncPktArrived(
                                    outputBuffer: ByteBuffer?,
                                    length: Int,
                                    duration: Long
                                ) {
                                    // The duration is stored before the write, so the last value
                                    // is kept even when the write fails.
                                    previousDuration = duration
                                    try {
                                        // On a write failure the listener gets state 2 with -1 for
                                        // both result and duration.
                                        // A packet arriving after stopRecordingProcess closed the
                                        // file is dropped.
                                        channel?.write(outputBuffer)
                                    } catch (io: IOException) {
                                        LOGW(TAG,"File Write Exception ${io.message}")
                                        recodingCallback?.onRecordStateChanged(
                                            accountUUID,
                                            callUUID,
                                            2,
                                            -1,
                                            uri,
                                            -1
                                        )
                                        // This asks the encoder to stop and then releases the file
                                        // at once, without waiting for onStopped.
                                        stopRecording(accountUUID,callUUID)
                                        stopRecordingProcess()
                                    }
                                }
                                // State 1 with result 0 marks a successful start, and the duration
                                // restarts at 0.
                                override fun onStarted() {
                                    LOGI(TAG, "CallRecording_debug CallRecordingEncoderCb - onStarted $accountUUID/$callUUID")

                                    recodingCallback?.onRecordStateChanged(
                                            accountUUID,
                                            callUUID,
                                            1,
                                            0,
                                            uri,
                                            0
                                    )
                                    previousDuration = 0
                                }
                                // State 3 carries the encoder's own duration, which is read from
                                // the map before stopRecordingProcess removes that entry. Swapping
                                // the two steps would make the lookup fail.
                                override fun onStopped() {
                                    LOGI(TAG, "CallRecording_debug CallRecordingEncoderCb - onStopped $accountUUID/$callUUID")

                                    recodingCallback?.onRecordStateChanged(
                                            accountUUID,
                                            callUUID,
                                            3,
                                            0,
                                            uri,
                                            callRecorderMap[recordingCallID]!!.duration
                                    )
                                    stopRecordingProcess()
                                }
                                // An encoder failure is reported as state 1 with -1 for result and
                                // duration, and then the recording is torn down.
                                override fun onFailed() {
                                    LOGI(TAG, "CallRecording_debug CallRecordingEncoderCb - onFailed $accountUUID/$callUUID")
                                    recodingCallback?.onRecordStateChanged(
                                            accountUUID,
                                            callUUID,
                                            1,
                                            -1,
                                            uri,
                                            -1
                                    )
                                    stopRecordingProcess()
                                }
                        })

                        // The encoder is started only after setCallBack, so the callback is in
                        // place before it runs.
                        callRecorderMap[recordingCallID]!!.start()
                        LOGI(TAG,"CallRecording_debug startRecording end")
                        true
                    } catch (t: Throwable) {
                        LOGE(TAG,"CallRecording_debug startRecording ${t.message}")
                        false
                    }
                }
            }
        }

        /**
         * NUGU stops the circular buffer. HFC stops the encoder only when an encoder exists and
         * callUUID equals recordingCallID; otherwise nothing stops, but true is still returned.
         * accountUUID is not compared. Clearing the files and IDs is left to the encoder
         * callbacks.
         */
        fun stopRecording(accountUUID: String?, callUUID: String?):Boolean{

            when (svcType) {
                SVCType.NUGU -> {
                    return try {
                        LOGI(TAG,"audiorecord_debug stopRecording")
                        asrRecordingCircularBuffer.stop()
                        true
                    } catch (t: Throwable) {
                        LOGE(TAG,"stopRecording ${t.message}")
                        false
                    }
                }

                SVCType.HFC -> {
                    try {
                        LOGI(TAG,"CallRecording_debug stopRecording start")
                        if (callRecorderMap[recordingCallID] != null) {
                            if (callUUID == recordingCallID) {
                                LOGI(TAG,"recordingToggle CallRecording_debug callID Matched record stop")
                                callRecorderMap[recordingCallID]!!.stop()
                            }
                        }
                        LOGI(TAG,"CallRecordingEncoder stopRecording end")
                        return true
                    } catch (t: Throwable) {
                        LOGE(TAG,"CallRecording_debug stopRecording ${t.message}")
                        return false
                    }
                }
            }
        }

        /**
         * Feeds NUGU audio into the circular buffer that readRecordingBuffer drains, and returns
         * the result of CircularBuffer.write.
         */
        fun writeRecordingBuffer(buffer: ByteArray, len: Int): Int {
            return asrRecordingCircularBuffer.write(buffer, len)
        }

    }
}
