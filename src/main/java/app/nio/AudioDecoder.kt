package app.nio

import java.nio.ByteBuffer

/**
 * A decoder of encoded audio packets into PCM, driven by the player's read and render loops: the
 * read loop takes input buffers from it and counts the samples in each; the render loop decodes
 * one packet at a time and hands each output buffer back once it has been written to the track.
 */
interface AudioDecoder {
    /** A new input buffer large enough for one packet. */
    fun createInputBuffer(): ByteBuffer

    /** Number of PCM samples the packets in buffer decode to. */
    fun getSampleCount(buffer: ByteBuffer): Int

    /**
     * Decodes the next packet of inputBufferInfo; the result's offset is the presentation time in
     * ms after lastPresentationTimeMs, and an end-of-stream flag in the input comes back on the
     * result.
     */
    @Throws(InterruptedException::class)
    fun decodeOneSample(inputBufferInfo: ByteBufferWindow, lastPresentationTimeMs: Long): ByteBufferWindow

    /** Takes back an output buffer returned by decodeOneSample for reuse. */
    fun releaseOutputBuffer(bufferInfo: ByteBufferWindow)

    /** Frees the decoder; no method may be called afterwards. */
    fun release()
}
