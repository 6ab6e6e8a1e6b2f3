/*
 * Copies length-prefixed frames from a stream reader into a caller's ByteBuffer, and only in whole
 * frames. Each readSampleData call resumes the buffer kept in pending, or else takes the reader's
 * next buffer and rewinds it. It then reads the frame length from the 8-byte header, copies what
 * fits and keeps the rest pending for the next call.
 */
package app.audio.source

import app.attachment.StreamChannel
import app.nio.StreamFormat
import app.codec.OpusAudioFormat
import logging.Logger
import timber.log.Timber
import app.source.DataSource2
import java.nio.ByteBuffer

class ByteBufferSampleSource(
    private val attachmentReader: StreamChannel.StreamReader
) : DataSource2 {
    private var pending: ByteBuffer? = null
    private val header = ByteArray(8)
    private val decoder by lazy { OpusAudioFormat() }
    override fun getFormat(): StreamFormat {
        return decoder
    }

    override fun readSampleData(buffer: ByteBuffer, left: Int): Int {
        var limit = buffer.remaining()
        var input = pending ?: attachmentReader.nextBuffer()?.rewind() as? ByteBuffer ?: return 0

        // When the whole remainder fits, it is copied without framing and pending is cleared, so
        // the next call pulls a new buffer.
        if (limit > input.remaining()) {
            val remaining = input.remaining()
            buffer.put(input)
            pending = null
            return remaining
        }

        // 프레임 앞의 4바이트 빅엔디안 길이를 읽음
        input.get(header)
        val inputSize = ((header[0].toInt() and 0xff) shl 24) or
                ((header[1].toInt() and 0xff) shl 16) or
                ((header[2].toInt() and 0xff) shl 8) or
                ((header[3].toInt() and 0xff) shl 0)
        if (inputSize <= 0) {
            Logger.root.error("[readSampleData] Failed to get input size ($inputSize)")
            return 0
        }

        // 8바이트 헤더를 포함한 프레임 단위로만 복사
        val frameSize = inputSize+8
        // Example: 1000 bytes free and a length of 160 give frameSize 168 and 5 frames, so 840
        // bytes are copied; if less than one frame fits, 0 is returned and the buffer stays
        // pending.
        limit = (limit / frameSize) * frameSize

        // Step back over the header just read so the copy starts at a frame boundary, then narrow
        // the limit so put copies exactly limit bytes before the old limit is restored.
        input.position(input.position() - 8)
        val backupLimit = input.limit()
        input.limit(input.position() + limit)
        buffer.put(input)
        input.limit(backupLimit)
        pending = input
        return limit
    }

    override fun flush() {

    }

    override fun release() {
        attachmentReader.close()
    }
}
