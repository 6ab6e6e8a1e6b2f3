package audio.processor

import java.nio.ByteBuffer

/**
 * Measures the microphone input for the keyword detector: the gain level (in dB) to weigh the
 * captured audio with.
 */
interface AudioProcessor {
    fun getMicGain(buffer: ByteBuffer): Float
}
