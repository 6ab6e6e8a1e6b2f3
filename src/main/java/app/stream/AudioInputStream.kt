package app.stream

/**
 * A shared stream of captured microphone audio; each consumer reads it through its own [Reader].
 */
interface AudioInputStream {
    /**
     * Opens a reader at [startPosition] in the stream, or at the current write position when null.
     */
    fun createReader(startPosition: Long?): Reader

    interface Reader {
        /** Reads up to [size] bytes into [buffer] at [offset]; returns the count read, or -1 at the end. */
        fun read(buffer: ByteArray, offset: Int, size: Int): Int

        /** The stream position of the next byte to read. */
        fun position(): Long

        fun close()
    }
}
