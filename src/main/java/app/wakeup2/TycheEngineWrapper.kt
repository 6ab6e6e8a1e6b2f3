package app.wakeup2

import android.content.res.AssetManager
import android.util.Log
import com.weldano.tyche.TycheWakeupJNI
import java.nio.ByteBuffer

/**
 * 심플한 형태로 사용 할 수 있게 만든 wrapper. 해당 클래스의 인스턴스는 사용 후 release 되어야 합니다.
 */
class TycheEngineWrapper(
        assetManager: AssetManager?,
        modelFile: String,
        srcData: String
) {
    private val engine: TycheWakeupJNI = TycheWakeupJNI()
    private val handle: Long

    var released: Boolean = false
        private set

    enum class EngineMode(val value: Int) {
        ONLINE(0),
        VERIFIER(1)
    }

    enum class AudioResult {
        ERROR, REJECTED, LISTENING, DETECTED, DETECTED_READY
    }

    init {
        // The wrapper is registered before init; a zero handle unregisters it again, but released
        // stays false.
        WakeupSupport.engines.add(this)
        engine.setNativeDebugOutput(true)

        handle = if (assetManager != null) {
            engine.InitUsingAsset(assetManager, modelFile, srcData, EngineMode.ONLINE.value)
        } else {
            engine.Init(modelFile, srcData, EngineMode.ONLINE.value)
        }

        if (handle == 0L) {
            // 초기화 실패 하면 제거함.
            WakeupSupport.engines.remove(this@TycheEngineWrapper)
        }
    }

    fun putAudio(payload: ByteBuffer, size: Long): AudioResult {
        // After release the handle is closed, so no native call is made.
        if (released) return AudioResult.ERROR

        val res: Long = engine.PutAudio(handle, payload, size)

        // Native code -2 and any unlisted value both map to ERROR; -1 rejects, 0 keeps listening.
        return when (res) {
            -2L -> AudioResult.ERROR
            -1L -> AudioResult.REJECTED
            0L -> AudioResult.LISTENING
            1L -> AudioResult.DETECTED
            2L -> AudioResult.DETECTED_READY
            else -> AudioResult.ERROR
        }
    }

    /** Where the keyword starts (less the preset margin), in ms of the audio put since the start. */
    fun getStartTime(): Int = engine.getStartTime(handle)

    /** When the keyword was detected, in ms of the audio put since the start. */
    fun getDetectionTime(): Int = engine.getDetectionTime(handle)

    fun release() {
        // A repeated release only logs a warning, so Close runs at most once per wrapper.
        if (released) {
            Log.w("TycheEngineWrapper", "[release] already released", null)
            return
        }

        WakeupSupport.log("TycheEngineWrapper", "[release]")
        WakeupSupport.engines.remove(this)
        engine.Close(handle)
        this.released = true
    }
}
