/*
 * Starts an EpdEngine from a model file at modelFilePath, passing the StartOption values to the
 * native file-start call with enums reduced to their int value. The returned handle is stored on
 * the engine, and the call reports success only when that handle is nonzero.
 */
package app.speech

import android.util.Log

class FileStartStrategy(private val modelFilePath: String) : EndPointDetector() {

    override fun startEngine(engine: EpdEngine, startOption: EpdEngine.StartOption) : Boolean {
        // An engine that is already started keeps its handle and yields false.
        if (engine.isStarted()) {
            Log.w(TAG, "[start] already started...")
        } else {
            Log.d(TAG, "[start] $startOption")
            engine.startHandle = engine.nativeClient.epdJNIClientChannelSTART(
                modelFilePath,
                startOption.inputSampleRateInHz, // sampleRate
                startOption.inputDataType.value,
                startOption.outputDataType.value,
                startOption.operationMode.value,
                startOption.maxSpeechLengthSec,  // 음성구간최대시간 (sec)
                startOption.silenceTimeoutSec,   // 무음구간허용시간 (sec)
                startOption.speechBreathThresholdMillis // (msec)
            )

            Log.d(TAG, "[start] handle: ${engine.startHandle}")
            if (engine.startHandle != 0L) {
                return true
            }
        }
        return false
    }

    companion object {
        private const val TAG = "EpdEngine"
    }
}
