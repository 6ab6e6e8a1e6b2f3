/*
 * Wraps a ByteInput and mirrors its activity to one listener shared by the whole process: open
 * notifies onStop, close notifies onStart, and each read forwards the buffer and the length the
 * delegate returned.
 */
package audio2

import app.debug.PcmSink
import app.audio4.ByteInput

class ListeningAudioSource(
    private val delegate: ByteInput
) : ByteInput {
    override fun open(): Boolean {
        listener?.onStop()
        return delegate.open()
    }

    override fun close() {
        listener?.onStart()
        delegate.close()
    }

    override fun read(buffer: ByteArray, offset: Int, size: Int): Int {
        val len = delegate.read(buffer, offset, size)
        // len is passed through unchanged, including any negative error code from the delegate.
        listener?.onData(buffer, len)
        return len
    }
    
    companion object {
        /**
         * Shared by every instance and separate from RecordAudioSource.listener.
         */
        var listener: PcmSink? = null
    }
}
