// Stand-in for the assistant SDK's audio source manager (app.audio4.AudioSourceManagerImpl; the SDK is
// not served by any registry): one audio input shared by every consumer that listens at once.
package app.audio4

import app.stream.AudioInputStream
import audio3.AudioProvider
import hb.PcmAudioFormat
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Opens the input of [factory] when the first consumer acquires the stream and closes it when the
 * last one releases it (or on [reset]). A thread copies the input into a ring buffer of ten seconds, from which each
 * reader reads at its own position.
 */
open class AudioSourceManagerImpl(@Volatile var factory: ChannelFactory) : AudioProvider {
    /** Guards [cache] and the shared stream. */
    val lock = ReentrantLock()

    /** The stream handed to each consumer that holds it. */
    val cache = HashMap<Any, AudioInputStream>()
    private var stream: SharedStream? = null

    override fun getFormat(): PcmAudioFormat = factory.format

    override fun acquireStream(consumer: Any): AudioInputStream = lock.withLock {
        val shared = stream ?: SharedStream(factory.create(), factory.format.bytesPerMillis() * 10_000).also {
            stream = it
            it.start()
        }
        cache[consumer] = shared
        shared
    }

    override fun releaseStream(consumer: Any) = lock.withLock {
        cache.remove(consumer)
        if (cache.isEmpty()) reset()
    }

    /** Closes the input; the next acquire opens the factory's input again. */
    fun reset() = lock.withLock {
        stream?.stop()
        stream = null
    }

    /** The input copied into a ring buffer; a reader that falls a whole buffer behind skips ahead. */
    private class SharedStream(private val input: ByteInput, capacity: Int) : AudioInputStream {
        private val lock = Object()
        private val buffer = ByteArray(capacity)
        private var written = 0L
        private var ended = false
        private val writer = Thread({ copy() }, "AudioSourceManager")

        fun start() = writer.start()

        fun stop() {
            synchronized(lock) {
                ended = true
                lock.notifyAll()
            }
        }

        private fun copy() {
            val chunk = ByteArray(640)
            if (!input.open()) return stop()
            try {
                while (!synchronized(lock) { ended }) {
                    val read = input.read(chunk, 0, chunk.size)
                    if (read < 0) break
                    synchronized(lock) {
                        for (i in 0 until read) buffer[((written + i) % buffer.size).toInt()] = chunk[i]
                        written += read
                        lock.notifyAll()
                    }
                }
            } finally {
                input.close()
                stop()
            }
        }

        override fun createReader(startPosition: Long?): AudioInputStream.Reader = object : AudioInputStream.Reader {
            private var position = synchronized(lock) { startPosition ?: written }
            private var closed = false

            override fun read(buffer: ByteArray, offset: Int, size: Int): Int = synchronized(lock) {
                while (!closed && !ended && position >= written) lock.wait()
                if (closed || position >= written) return -1
                position = maxOf(position, written - this@SharedStream.buffer.size)
                val count = minOf(size.toLong(), written - position).toInt()
                for (i in 0 until count) {
                    buffer[offset + i] = this@SharedStream.buffer[((position + i) % this@SharedStream.buffer.size).toInt()]
                }
                position += count
                count
            }

            override fun position(): Long = synchronized(lock) { position }

            override fun close() = synchronized(lock) {
                closed = true
                lock.notifyAll()
            }
        }
    }
}
