/*
 * Fixed-size byte ring buffer that is written and read under one lock. Both start and stop empty
 * it, and while it is stopped every read and write returns 0. m_Count holds the number of stored
 * bytes, so a full buffer and an empty one can be told apart even when the two indices are equal.
 */
package com.skt.nrtc.pjsip.util

class CircularBuffer {
    private val MAX_SIZE = 320000

    private var byteArray: ByteArray
    private var m_WtIdx: Int = 0
    private var m_RdIdx: Int = 0
    private var m_Count: Int = 0
    private var bStarted: Boolean = false
    private val mBufferLock = Any()

    init {
        byteArray = ByteArray(MAX_SIZE)
    }

    private fun reset() {
        m_WtIdx = 0
        m_RdIdx = 0
        m_Count = 0
    }

    fun start() {
        synchronized(mBufferLock) {
            reset()
            bStarted = true
        }
    }

    fun stop() {
        synchronized(mBufferLock) {
            reset()
            bStarted = false
        }
    }

    fun write(sourceBuffer: ByteArray, len: Int): Int {
        synchronized(mBufferLock) {
            if (bStarted == false) {
                return 0
            }
            // For example, with 319000 bytes held, a 2000-byte write is larger than the 1000 bytes
            // free, so all held data is discarded and 0 is returned.
            if (len > MAX_SIZE - m_Count) {
                //Error, Buffer is full.
                reset()
                return 0
            }

            //write to buffer
            for (i in 0 until len) {
                byteArray[m_WtIdx++] = sourceBuffer[i]
                // Wraps the write index back to 0 at the end of the array.
                if (m_WtIdx == MAX_SIZE) m_WtIdx = 0
                m_Count++
            }

            return len
        }
    }

    fun read(destBuffer: ByteArray, len: Int): Int {
        synchronized(mBufferLock) {
            if (bStarted == false) {
                return 0
            }
            // Reads are all or nothing: asking for 640 bytes while 320 are held returns 0 and
            // consumes nothing.
            if (len > m_Count) {
                //just return 0.
                return 0
            }

            //read from buffer
            for (i in 0 until len) {
                destBuffer[i] = byteArray[m_RdIdx++]
                if (m_RdIdx == MAX_SIZE) m_RdIdx = 0
                m_Count--
            }
            return len
        }
    }
}
