package com.google.android.exoplayer2.decoder

/**
 * ExoPlayer's decoder output buffer under its name before 2.12 (2.19 calls it
 * [DecoderOutputBuffer]), with the owner that a released buffer is handed back to.
 */
abstract class OutputBuffer : DecoderOutputBuffer() {
    /** Takes a buffer back once its user has released it. */
    interface Owner {
        fun releaseOutputBuffer(outputBuffer: OutputBuffer?)
    }
}
