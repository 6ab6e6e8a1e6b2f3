/*
 * Declares native wakeup-detection calls implemented in the TycheWakeupJNI library; the three Init
 * overloads return a Long, and most other calls take a Long p.
 */
package com.weldano.tyche

import android.content.res.AssetManager
import java.nio.ByteBuffer

/**
 * <div>
 *   Tyche wakeup JNI class
 * </div>
 */
class TycheWakeupJNI {
    companion object {
        /**
         * Runs when the class is initialized, so the library is loaded before any external method
         * can be reached.
         */
        init {
            System.loadLibrary("TycheWakeupJNI")
        }
    }
    external fun  Init(assetDir: String, mode: Int): Long
    external fun  Init(netFile: String, searchFile: String, mode: Int): Long
    external fun  InitUsingAsset(assetManager: AssetManager, netFile: String,
                                 searchFile: String, mode: Int): Long
    external fun  setNativeDebugOutput(bUseDebugOutput: Boolean)
    external fun  setCnxt(id: Long)
    external fun  setPresetMargin(p: Long, margin: Float, sec: Int)
    external fun  getStartTime(p: Long): Int
    external fun  getEndTime(p: Long): Int
    external fun  getDetectionTime(p: Long): Int
    external fun  getDelayTime(p: Long): Int
    external fun  getStartMargin(p: Long): Int
    external fun  getSmoothingTime(p: Long): Int

    external fun  PutAudio(p: Long, b: ByteBuffer, rate: Long): Long
    external fun  Close(p: Long)
    external fun  RejectDetection(p: Long): Long
}
