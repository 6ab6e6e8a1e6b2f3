/*
 * Converts byte arrays to lowercase hex strings and back, two characters per byte.
 */
package app.rf

/**
 * Formats each byte's unsigned value as two digits, so byteArrayOf(10, -1) gives "0aff".
 */
fun ByteArray.toHexString(): String = joinToString("") { "%02x".format(it) }

fun String.hexToBytes(): ByteArray {
    // An odd-length string drops its last character, and a non-hex pair throws
    // NumberFormatException. For example, "0aff" yields 10 and -1, since 255 wraps to -1 in
    // toByte.
    val len = length / 2
    val result = ByteArray(len)
    for (i in 0 until len) {
        result[i] = substring(i * 2, i * 2 + 2).toInt(radix = 16).toByte()
    }
    return result
}
