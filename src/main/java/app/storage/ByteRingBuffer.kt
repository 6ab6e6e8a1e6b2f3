/*
 * Keeps the most recent capacity bytes in fixed-size chunks that are allocated on demand and
 * overwritten in rotation once the buffer is full. write places each call's bytes in the chunk
 * selected by the running byte count. readChunks returns the chunks oldest first once the buffer
 * has wrapped.
 */
package app.storage

import kotlin.math.abs

class ByteRingBuffer(
    val capacity: Int,
    val chunkSize: Int
) {
    private val chunks = ArrayList<ByteArray>()
    private var writeCount = 0L

    init {
        // With capacity 8 and chunkSize 4 there are two chunk slots; capacity 10 would be
        // rejected.
        if (capacity % chunkSize != 0) {
            throw java.lang.IllegalArgumentException("capacity must be a multiple of chunksize ")
        }
    }

    fun write(array: ByteArray, startIndex: Int, endIndex: Int) {
        val length = endIndex - startIndex

        if (array.size < length) {
            throw IndexOutOfBoundsException("Invalid length $endIndex(endIndex) - ($startIndex(startIndex) > ${array.size}(array size))")
        }

        if (length > this.capacity) {
            throw IndexOutOfBoundsException("Invalid length (${this.capacity}(capacity) < ${length}(length))")
        }

        // The chunk is picked from the total bytes written so far: with capacity 8, chunkSize 4
        // and 12 bytes written, 12 % 8 = 4 selects chunk 1. Bytes are copied to offset 0 of that
        // chunk, not appended mid-chunk.
        val chunkIndex = (abs(writeCount % capacity).toInt()) / chunkSize
        if (chunks.lastIndex < chunkIndex) {
            chunks.add(
                ByteArray(
                    chunkSize
                ).also { array.copyInto(it, 0, startIndex, endIndex) })
        } else {
            array.copyInto(chunks[chunkIndex], 0, startIndex, endIndex)
        }

        writeCount += length
    }

    class ByteChunk(val offset: Int, val size: Int, val data: ByteArray)

    fun readChunks():List<ByteChunk> {
        val list = ArrayList<ByteChunk>()
        if(this.writeCount < this.capacity) {
            chunks.forEach {
                // Before wrapping, chunks come back in write order.
                list.add(ByteChunk(0, chunkSize, it))
            }
        } else {
            // After wrapping, reading starts at the slot the next write would use, which holds the
            // oldest data: offset 4 gives chunk 1, then chunk 0.
            val offset = (abs(writeCount % capacity)).toInt()

            repeat(chunks.size) {
                // read one chunk by seq.
                val chunkIndex = ((offset + (it * chunkSize)) % capacity) / chunkSize
                list.add(ByteChunk(0, chunkSize, chunks[chunkIndex]))
            }
        }

        return list
    }

    /** The chunks that readChunks gives, oldest first, joined into one array. */
    fun toByteArray(): ByteArray {
        val out = java.io.ByteArrayOutputStream(capacity)
        readChunks().forEach { out.write(it.data, it.offset, it.size) }
        return out.toByteArray()
    }
}
