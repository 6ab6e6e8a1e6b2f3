package app.attachment

import com.skt.nugu.sdk.core.interfaces.message.AttachmentMessage
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.math.min

/**
 * Keeps the attachment chunks of each directive (by the directive's message id) until a reader
 * takes them: a reader gets the chunks in arrival order and ends after the last one, or when no
 * chunk comes within [timeoutMillis].
 */
class AttachmentStore(private val timeoutMillis: Long = 10_000L) : AttachmentManager {
    private val streams = ConcurrentHashMap<String, LinkedBlockingQueue<AttachmentMessage>>()

    private fun stream(contentId: String) = streams.computeIfAbsent(contentId) { LinkedBlockingQueue() }

    override fun onAttachmentMessage(message: AttachmentMessage) {
        stream(message.parentMessageId).put(message)
    }

    override fun openReader(contentId: String): StreamChannel.StreamReader = Reader(stream(contentId))

    override fun release(contentId: String) {
        streams.remove(contentId)
    }

    private inner class Reader(private val chunks: LinkedBlockingQueue<AttachmentMessage>) :
        StreamChannel.StreamReader {
        private var current: ByteBuffer? = null
        @Volatile
        private var ended = false

        /** The next chunk's bytes; null once the stream has ended, was closed or timed out. */
        override fun nextBuffer(): ByteBuffer? {
            current?.takeIf { it.hasRemaining() }?.let { current = null; return it }
            if (ended) return null
            val chunk = chunks.poll(timeoutMillis, TimeUnit.MILLISECONDS)
            if (chunk == null || chunk.isEnd) ended = true
            return chunk?.content?.duplicate()
        }

        override fun read(b: ByteArray, off: Int, len: Int): Int {
            val buffer = fill() ?: return -1
            val count = min(len, buffer.remaining())
            buffer.get(b, off, count)
            return count
        }

        override fun readBuffer(dest: ByteBuffer, dstOff: Int, len: Int): Int {
            val buffer = fill() ?: return -1
            val count = min(min(len, buffer.remaining()), dest.capacity() - dstOff)
            for (i in 0 until count) dest.put(dstOff + i, buffer.get())
            return count
        }

        override fun close() {
            ended = true
            current = null
        }

        /** The chunk being read, taking the next one when it is used up; null at the end. */
        private fun fill(): ByteBuffer? {
            while (current?.hasRemaining() != true) {
                current = nextBuffer() ?: return null
            }
            return current
        }
    }
}
