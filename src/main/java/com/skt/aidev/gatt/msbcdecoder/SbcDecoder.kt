/*
 * Decodes byte arrays through a native library that is loaded once per class. Each instance
 * initialises the native decoder when it is constructed. Load and init failures are only logged,
 * so construction never throws.
 */
package com.skt.aidev.gatt.msbcdecoder

import android.util.Log
import codec.Codec

class SbcDecoder(private val mode: Int) : Codec {
    companion object {
        private const val LOG_TAG = "SbcDecoder"

        init {
            try {
                System.loadLibrary("msbc-decoder")
            } catch (e: Throwable) {
                Log.w(LOG_TAG, e)
            }
        }
    }

    init {
        try {
            initDecoder()
        } catch (e: Throwable) {
            Log.w(LOG_TAG, e)
        }
    }

    override fun transform(data: ByteArray): ByteArray {
        return sbcDecode(data)
    }

    /**
     * Reports the constructor's mode as the version.
     */
    override fun getVersion(): Int {
        return mode
    }

    private external fun initDecoder()
    private external fun sbcDecode(data: ByteArray): ByteArray
}
