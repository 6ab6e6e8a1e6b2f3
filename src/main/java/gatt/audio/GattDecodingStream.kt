/*
 * Pulls packets from a PacketSource, decodes each with the codec and copies the results into the
 * caller's buffer. open() marks the stream active only if the source has data, and close() clears
 * that flag so a read that is polling stops.
 */
package gatt.audio

import codec.Codec
import app.audio4.ByteInput

class GattDecodingStream(
    private val decoder: Codec,
    private val delegate: PacketSource
): ByteInput {

    private var active = false

    override fun open() =
        delegate.hasData().also { active = it }

    override fun close() {
        active = false
        delegate.close()
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        // Returns 0 if open() failed or close() ran.
        if (!active) return 0
        var index = offset
        // Example: with offset 0, length 100 and decoder.version 20, reading stops once index
        // reaches 80.
        while (active && index + decoder.version < offset + length) {
            var packet: ByteArray?
            // Poll until a packet arrives or the stream is closed
            do {
                packet = delegate.nextPacket()
            } while (packet == null && active)
            packet?.let {
                val decoded = decoder.transform(it)
                decoded.copyInto(buffer, index)
                index += decoded.size
            }
        }
        // This can be less than length when the stream is closed mid-read.
        return index - offset
    }

    interface PacketSource {
        fun hasData(): Boolean
        fun nextPacket(): ByteArray?
        fun close()
    }
}
