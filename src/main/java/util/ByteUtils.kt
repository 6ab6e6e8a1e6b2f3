package util

/**
 * Byte helpers for writing audio file headers.
 */
object ByteUtils {
    /**
     * The four bytes of [value], least significant first, as RIFF/WAV header fields store them.
     */
    @JvmStatic
    fun intToBytes(value: Int): ByteArray = byteArrayOf(
        (value and 0xFF).toByte(),
        ((value shr 8) and 0xFF).toByte(),
        ((value shr 16) and 0xFF).toByte(),
        ((value shr 24) and 0xFF).toByte()
    )
}
