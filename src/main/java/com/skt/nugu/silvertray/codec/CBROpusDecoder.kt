/*
 * Decodes length-prefixed Opus packets into PCM, at two bytes per sample, through a native decoder
 * created when the object is constructed. Each packet starts with an 8-byte header whose first
 * four bytes give the frame length in big-endian order, and the frame follows. decodeOneSample
 * fills an output buffer taken from a pool or newly allocated, and callers hand it back through
 * releaseOutputBuffer for reuse. release empties the pool and destroys the native decoder, so no
 * call may follow it.
 */
package com.skt.nugu.silvertray.codec

import android.media.MediaCodec
import app.util4.LoggerProxy
import applog.AppLog
import app.nio.AudioDecoder
import app.nio.ByteBufferWindow
import com.skt.nugu.opus.wrapper.JniBridge
import error.AudioCodecException
import java.nio.ByteBuffer
import java.util.LinkedList

/**
 * This class is not multi-thread safe
 */
internal class CBROpusDecoder(
    private val sampleRate: Int,
    private val channels: Int,
    private val frameSize: Int,
    private val maxFrameSize: Int
) : AudioDecoder {
    companion object {
        private const val TAG = "CBROpusDecoder"
        private const val BIT_SIZE_PER_SAMPLE = 2
        /**
         * Every packet header has this length; only its first four bytes are decoded, and the rest
         * are consumed unread.
         */
        private const val HEADER_BUFFER_SIZE = 8
    }

    // output buffers handed back through releaseOutputBuffer are reused
    private val outputBufferPool: LinkedList<ByteBuffer> = LinkedList<ByteBuffer>()

    private val headerBuffer = ByteArray(HEADER_BUFFER_SIZE)
    private val headerBufferCache = ByteArray(HEADER_BUFFER_SIZE)

    private val jniBridge: JniBridge = JniBridge()
    /**
     * Native decoder handle, passed to each JNI call until release destroys it.
     */
    private val nativePointer: Long = jniBridge.createOpusDecoder(sampleRate, channels)

    override fun createInputBuffer(): ByteBuffer {
        return ByteBuffer.allocateDirect(maxFrameSize)
    }

    /**
     * Rewinds to the first header and leaves the position just after it, not at its old value. The
     * per-frame native count is multiplied by how many whole packets of this size fit before the
     * old position; e.g. a 160-byte frame with old position 504 gives 504 / 168 = 3. An invalid
     * length logs and returns 0.
     */
    override fun getSampleCount(buffer: ByteBuffer): Int {
        // header: the first 4 bytes (big endian) hold the encoded frame length
        val rewindPosition = buffer.position()
        buffer.rewind()
        buffer.get(headerBufferCache)

        val frameLength = (headerBufferCache[0].toInt() and 0xFF shl 24) or
                (headerBufferCache[1].toInt() and 0xFF shl 16) or
                (headerBufferCache[2].toInt() and 0xFF shl 8) or
                (headerBufferCache[3].toInt() and 0xFF shl 0)

        if (frameLength <= 0 || frameLength > buffer.remaining()) {
            AppLog.e(
                TAG,
                "[getSampleCount] invalid frame length ($frameLength, ${buffer.remaining()})",
                null
            )
            return 0
        }

        return jniBridge.getSampleCount(
            nativePointer,
            buffer,
            buffer.position(),
            frameLength
        ) * (rewindPosition / (frameLength + HEADER_BUFFER_SIZE))
    }

    @Throws(InterruptedException::class)
    override fun decodeOneSample(inputBufferInfo: ByteBufferWindow, lastPresentationTimeMs: Long): ByteBufferWindow {
        try {
            // PCM bytes per millisecond; at 16000 Hz this is 32.
            val pcmBytesPerMs = sampleRate * BIT_SIZE_PER_SAMPLE / 1000f

            // End of stream returns before any header is read, as an empty buffer that carries the
            // same flag.
            if ((inputBufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) > 0) {
                return ByteBufferWindow(
                    ByteBuffer.wrap(ByteArray(0)),
                    MediaCodec.BUFFER_FLAG_END_OF_STREAM
                )
            }

            // A packet must hold more than its header, so at least one frame byte follows it.
            if (inputBufferInfo.buffer.remaining() <= HEADER_BUFFER_SIZE) {
                throw AudioCodecException("[decode] invalid packet length (${inputBufferInfo.buffer.remaining()})")
            }

            // header: the first 4 bytes (big endian) hold the encoded frame length
            inputBufferInfo.buffer.get(headerBuffer)
            val frameLength = (headerBuffer[0].toInt() and 0xFF shl 24) or
                    (headerBuffer[1].toInt() and 0xFF shl 16) or
                    (headerBuffer[2].toInt() and 0xFF shl 8) or
                    (headerBuffer[3].toInt() and 0xFF shl 0)

            if (frameLength <= 0 || frameLength > inputBufferInfo.buffer.remaining()) {
                throw AudioCodecException("[decode] invalid frame length ($frameLength, ${inputBufferInfo.buffer.remaining()})")
            }

            // This frame's sample count sizes a new output buffer and is the output capacity given
            // to the decoder.
            val outputSize = jniBridge.getSampleCount(
                nativePointer,
                inputBufferInfo.buffer,
                inputBufferInfo.buffer.position(),
                frameLength
            )

            // A pooled buffer keeps the capacity set by the frame that first allocated it.
            val outputBuffer = if (outputBufferPool.isEmpty()) {
                AppLog.d(TAG, "[decode] create new output buffer ($outputSize)")

                ByteBuffer.allocateDirect(outputSize * BIT_SIZE_PER_SAMPLE)
            } else outputBufferPool.poll().rewind() as ByteBuffer

            val decodedLength = jniBridge.decode(
                nativePointer,
                inputBufferInfo.buffer,
                inputBufferInfo.buffer.position(),
                frameLength,
                outputBuffer,
                outputSize
            )
            // The input moves past the frame before the result is checked, so a failed decode
            // still consumes the packet.
            inputBufferInfo.buffer.nextPutIndex(frameLength)

            if (decodedLength < 0) {
                throw AudioCodecException("Failed to decode")
            }

            // decodedLength is treated as bytes; e.g. 640 at 16000 Hz adds 640 / 32 = 20 ms.
            return ByteBufferWindow(
                outputBuffer,
                0,
                lastPresentationTimeMs + (decodedLength / pcmBytesPerMs).toLong()
            )
        } catch (e: Exception) {
            LoggerProxy.delegate?.error(TAG, "[decodeFirstInput] failed to decode", e)
            // Every failure, including the length checks above, reaches the caller as
            // InterruptedException with the original exception's text.
            throw InterruptedException(e.toString())
        }
    }

    /**
     * The next decodeOneSample takes this buffer before allocating a new one.
     */
    override fun releaseOutputBuffer(bufferInfo: ByteBufferWindow) {
        outputBufferPool.add(bufferInfo.buffer)
    }

    override fun release() {
        outputBufferPool.clear()

        jniBridge.destroy(nativePointer)
    }

    private fun ByteBuffer.nextPutIndex(size: Int) {
        position(position() + size)
    }
}
