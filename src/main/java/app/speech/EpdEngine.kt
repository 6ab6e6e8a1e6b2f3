/*
 * Wraps a native end-point detection client and tracks one detection channel through startHandle,
 * where zero means not started. A start strategy fills startHandle. Then process feeds audio
 * chunks and turns the native result code into a DetectionState, and release frees the channel and
 * zeroes the handle. StartOption and the enums supply the int codes that the native calls take.
 */
package app.speech

import android.util.Log
import com.weldano.tyche.libEpdApiJava

/**
 * EPD
 */
class EpdEngine {
    val nativeClient: libEpdApiJava = libEpdApiJava().apply { setNativeDebugOutput(true) }
    /**
     * Written by the start strategies and cleared only by release.
     */
    var startHandle: Long = 0

    /**
     * Null while no channel is open, so no native query is made with a zero handle.
     */
    val startTime: Int?
        get() = if (isStarted()) nativeClient.epdJNIClientChannelGetStartTime(this.startHandle) else null

    fun process(input: ByteArray, length: Int, isInputAudioEnd: Boolean = false): Pair<DetectionState, ByteArray?> {
        var result: ByteArray? = null
        if (isStarted()) {
            result = this.nativeClient.epdJNIClientChannelRUN(this.startHandle, input, length, isInputAudioEnd)
        } else Log.e(TAG, "[process] engine is not started.")

        // The state is read from epdResult even when no run happened, and in that case the byte
        // result stays null; for example, an epdResult of 2 yields END_DETECTED.
        return Pair(DetectionState.from(nativeClient.epdResult), result)
    }

    fun isStarted(): Boolean {
        return startHandle != 0L
    }

    fun release() {
        if (isStarted()) this.nativeClient.epdJNIClientChannelRELEASE(this.startHandle)
        // Zeroed unconditionally, so a second release makes no native call.
        this.startHandle = 0L
    }

    data class StartOption(
        val inputSampleRateInHz: Int,
        val inputDataType: DataType,
        val outputDataType: DataType,
        val operationMode: OperationMode,
        val maxSpeechLengthSec: Int,
        val silenceTimeoutSec: Int,
        val speechBreathThresholdMillis: Int
    )

    enum class DataType(val value: Int) {
        DATA_LINEAR_PCM16(0),
        DATA_LINEAR_PCM8(1),
        DATA_A_LAW(2),
        DATA_MU_LAW(3),
        DATA_SPEEX_STREAM(4),
        DATA_FEAT_STREAM(5)
    }

    enum class OperationMode(val value: Int) {
        BYPASS(0), // EPD_BYPASS
        STARTEND(1), // EPD_STARTEND
        END(2) // EPD_END
    }

    enum class DetectionState(val value: Int) {
        START_DETECTING(0),   // 음성 시작 구간 찾는 중
        START_DETECTED(1),    // 음성 시작 검출 됨.
        END_DETECTED(2),      // 음성 종료 검출(침묵 길이 만족시).
        END_DETECTING(3),     // 음성 종료 구간 찾는 중
        TIMEOUT(4),           // 음성 시작 검출 안됨(무성 오디오면서 지나치게 긴 경우)
        MAXSPEECH(5);         // 음성 시작 되고 종료 검출 안됨(종료 안됨)

        companion object {
            /**
             * Any code that is not listed falls back to START_DETECTING, so 9 maps there.
             */
            fun from(value: Int): DetectionState {
                return when(value) {
                    START_DETECTING.value - 0 -> START_DETECTING
                    START_DETECTED.value - 0 -> START_DETECTED
                    END_DETECTED.value - 0 -> END_DETECTED
                    // native result 6 is treated as END_DETECTING as well
                    END_DETECTING.value - 0, 6 -> END_DETECTING
                    TIMEOUT.value - 0 -> TIMEOUT
                    MAXSPEECH.value - 0 -> MAXSPEECH
                    else -> START_DETECTING
                }
            }

        }
    }

    companion object {
        private const val TAG = "EpdEngine"

    }
}
