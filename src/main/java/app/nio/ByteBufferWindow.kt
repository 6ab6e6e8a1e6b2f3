package app.nio

import java.nio.ByteBuffer

/**
 * Holds a buffer with a mutable position; offset and length default to 0.
 */
class ByteBufferWindow(
    val buffer: ByteBuffer,
    var position: Int,
    val offset: Long = 0,
    val length: Int = 0
) {
}
