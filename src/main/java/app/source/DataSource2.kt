package app.source

import app.nio.StreamFormat
import java.nio.ByteBuffer

/**
 * A source of encoded audio frames for the PCM player: its read loop asks for the format once,
 * then reads frames into its input buffers until a read returns 0 or less (end of stream).
 */
interface DataSource2 {
    fun getFormat(): StreamFormat

    /**
     * Copies whole frames (each with its 8-byte header) into buffer; returns the byte count, 0 or
     * less at the end of the stream.
     */
    fun readSampleData(buffer: ByteBuffer, capacity: Int): Int

    /** Called after each chunk read has been queued. */
    fun flush()

    fun release()
}
