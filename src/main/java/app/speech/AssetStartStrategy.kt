/*
 * Starts an EpdEngine from a model packaged as an app asset, which is opened through the given
 * AssetManager by name. The StartOption values go to the native asset-start call in a fixed order,
 * with enums reduced to their int value, and the returned handle is stored on the engine.
 */
package app.speech

import android.content.res.AssetManager
import android.util.Log

class AssetStartStrategy(
    private val assetManager: AssetManager,
    private val assetName: String
) : EndPointDetector() {

    override fun startEngine(engine: EpdEngine, startOption: EpdEngine.StartOption) : Boolean {
        // An engine that is already started keeps its handle, and the call returns false.
        if (engine.isStarted()) {
            Log.w(TAG, "[startWithAsset] already started...")
        } else {
            engine.startHandle = engine.nativeClient.epdJNIClientChannelSTARTUsingAsset(
                assetManager,      // AssetManager
                assetName,                   // assetName
                startOption.inputSampleRateInHz,  // sampleRate
                startOption.inputDataType.value,
                startOption.outputDataType.value,
                startOption.operationMode.value,
                startOption.maxSpeechLengthSec,  // 음성구간최대시간 (sec)
                startOption.silenceTimeoutSec,   // 무음구간허용시간 (sec)
                startOption.speechBreathThresholdMillis // (msec)
            )
            Log.d(TAG, "[startWithAsset] handle: ${engine.startHandle}")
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
