package app.nio

import java.nio.ByteBuffer

/**
 * Holds a buffer with its MediaCodec-style flags (end of stream, sample error); offset carries a
 * presentation time in ms and length a sample count, both defaulting to 0.
 */
class ByteBufferWindow(
    val buffer: ByteBuffer,
    var flags: Int,
    val offset: Long = 0,
    val length: Int = 0
) {
}
