/*
 * Encodes 8- or 16-bit linear PCM into a Speex stream through an EpdEngine run in bypass mode. The
 * expected order is init, then any number of encode calls, then release. The state flag is
 * inverted: true means idle. init fails for other bit depths, when a session is already running,
 * or when the native start returns a zero handle. encode returns null while idle, and flush never
 * returns buffered data.
 */
package audio.speex

import android.util.Log
import app.speech.EpdEngine
import app.speech.EpdEngine.DataType
import app.speech.EpdEngine.OperationMode
import app.speech.EpdEngine.StartOption
import app.speech.SpeechSession
import audio3.AudioEncoder
import audio3.AudioFormat2

class SpeexEncoder : AudioEncoder {

    // state.enabled is true while no encoding session is running (initially and after release)
    val state = SpeechSession()

    companion object {
        // Log tag shared by init, encode and release; startEncode logs under its own tag.
        private val TAG = "TycheSpeexEncoder"
    }

    override fun getMimeType(): String {
        return "audio/speex"
    }

    override fun getCodecName(): String {
        return "speex"
    }

    override fun init(audioFormat: AudioFormat2): Boolean {
        val sampleRateInHz = audioFormat.sampleRateHz
        // For example, 24 bits per sample returns false before any logging or native call.
        val audioDataType = when (audioFormat.bitsPerSample) {
            16 -> DataType.DATA_LINEAR_PCM16
            8 -> DataType.DATA_LINEAR_PCM8
            else -> return false
        }

        Log.v(TAG, "[init] sampleRateInHz: $sampleRateInHz, dataType: $audioDataType")

        // A second init without release in between is rejected, so a running native channel is
        // never restarted.
        if (!state.enabled) {
            Log.w(TAG, "[init] already initialized. can use after released", null)
            return false
        }

        return startEncode(
            sampleRateInHz,
            audioDataType
        ).also {
            if (it) {
                // The flag leaves idle only after the native channel started.
                state.enabled = false
            } else {
                Log.w(TAG, "failed to init encoder", null)
            }
        }
    }

    /**
     * Always null, so callers get no trailing data from flushing.
     */
    override fun flush(): ByteArray? {
        return null
    }

    /**
     * Returns null after release or before a successful init. Otherwise it returns the second
     * element of the detector's result for size bytes of input starting at offset.
     */
    override fun encode(input: ByteArray, offset: Int, size: Int): ByteArray? {
        Log.d(TAG, "[encode] input: $input, offset: $offset, size: $size", null)
        return if (state.enabled) {
            Log.v(TAG, "[encode] failed: encoder has been released.")
            null
        } else {
            // With offset 0 the whole array is passed even when size is smaller. Otherwise offset
            // 4 and size 10 copies indices 4 to 13.
            val slice = if (offset == 0) input else input.copyOfRange(offset, offset + size)
            state.detector.process(slice, size).also {
                Log.d(TAG, "[encode] result: $it", null)
            }.second
        }
    }

    /**
     * Releases the detector and returns to idle, so init may run again.
     */
    override fun release() {
        Log.d(TAG, "[release]", null)
        state.detector.release()
        state.enabled = true
    }

    /**
     * By default the detector only converts audio, since the mode is bypass and the output type is
     * a Speex stream.
     */
    private fun startEncode(
        sampleRateInHertz: Int,
        audioDataType: DataType,
        operationMode: OperationMode = OperationMode.BYPASS,
        outputDataType: DataType = DataType.DATA_SPEEX_STREAM
    ): Boolean {
        val option = StartOption(
            inputSampleRateInHz = sampleRateInHertz,
            inputDataType = audioDataType,
            outputDataType = outputDataType,
            operationMode = operationMode,
            silenceTimeoutSec = -1,
            maxSpeechLengthSec = -1,
            speechBreathThresholdMillis = -1
        )
        val detector: EpdEngine = state.detector
        // Guards against a second start on the same detector even if the state flag disagrees.
        if (detector.isStarted()) {
            Log.v("EpdEngine", "[startSpeexEncode] already started...")
            return false
        }
        Log.d("EpdEngine", "[startSpeexEncode] $option", null)
        // The handle is kept on the detector, and the return value below depends on it.
        detector.startHandle = detector.nativeClient.epdJNIClientChannelSTART(
            option.inputSampleRateInHz,
            option.inputDataType.value,
            option.outputDataType.value,
            option.operationMode.value,
            option.silenceTimeoutSec,
            option.maxSpeechLengthSec,
            option.speechBreathThresholdMillis
        )
        Log.d("EpdEngine", "[startSpeexEncode] handle: ${detector.startHandle}", null)
        // a zero handle means the native channel could not be opened
        return detector.startHandle != 0L
    }
}
