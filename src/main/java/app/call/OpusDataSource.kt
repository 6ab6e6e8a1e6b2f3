/*
 * Serves Opus frames from one in-memory byte array, handing over one header-prefixed frame per
 * read. It describes the stream as 24 kHz mono Opus. A read cursor moves forward through the
 * array, nothing resets it, and flush and release do nothing.
 */
package app.call

import app.log.Logger
import app.source.DataSource2
import app.nio.StreamFormat
import java.nio.ByteBuffer

internal class OpusDataSource(
    private val data: ByteArray,
): DataSource2 {
    private val format: StreamFormat = OpusFormat()
    /**
     * Offset of the next frame header in data; only readSampleData moves it.
     */
    private var position = 0

    override fun getFormat(): StreamFormat {
        return format
    }

    override fun flush() {
        // NOP
    }

    override fun release() {
        // NOP
    }

    // Opus stream format: 24 kHz mono
    class OpusFormat: StreamFormat {
        override fun getMimeType(): String = MIME_OPUS
        override fun getFrameSize(): Int = 960 // 40ms window (40 * 24)
        override fun getMaxFrameSize(): Int = 2880
        override fun getSampleRate(): Int = 24000
        override fun getChannelCount(): Int = 1
        override fun getBitrate(): Int = 28800
    }

    /**
     * Copies the header and frame together, so the caller gets the 8 header bytes followed by size
     * payload bytes. Example: header bytes 00 00 01 00 read as 256, so 264 bytes are written,
     * position moves by 264 and 264 is returned. A return of 0 means the data is used up or the
     * header is bad, and position stays unchanged.
     */
    override fun readSampleData(buffer: ByteBuffer, capacity: Int): Int {
        val frameSizeMetadataByteSize = 8  // uint32 * 2
        if (data.size - position < frameSizeMetadataByteSize)
            return 0

        // big-endian frame size at the start of the header
        val size =
            (data[position + 0].toInt() and 0xFF shl 24) or
                    (data[position + 1].toInt() and 0xFF shl 16) or
                    (data[position + 2].toInt() and 0xFF shl 8) or
                    (data[position + 3].toInt() and 0xFF shl 0)

        // reject an invalid frame size
        if (size <= 0) {
            Logger.d("[readSampleData] Failed to get input size ($size)")
            return 0
        }

        // reject a frame that exceeds the remaining data or the output buffer
        if (size > data.size - position - frameSizeMetadataByteSize ||
            size > buffer.remaining() - frameSizeMetadataByteSize) {
            Logger.d("[readSampleData] Invalid input size ($size)")
            return 0
        }

        buffer.put(data, position, size + frameSizeMetadataByteSize)
        position += size + frameSizeMetadataByteSize
        return frameSizeMetadataByteSize + size
    }

    companion object {
        const val MIME_OPUS = "audio/opus"
    }
}
