/*
 * Represents a 128-bit identifier as two longs. It is built either by parsing 32 hex digits or by
 * generate(), which packs a millisecond timestamp, a hashed per-process node id and random bits
 * into 16 bytes. The companion holds the shared state: a lazily made node id and one SecureRandom.
 * toString writes the value back as hex without dashes.
 */
package app.util4

import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom

class Uuid private constructor(
    val mostSignificantBits: Long,
    val leastSignificantBits: Long
) {

    companion object UuidFactory {
        private var nodeId: String? = null
        private val random = SecureRandom()

        /** This factory, under the name the alert postpone step reaches it by. */
        val factory get() = this

        /**
         * Reads name as 32 hex digits: digits 0-15 fill the high long and digits 16-31 the low
         * one. A shorter string throws on substring, and a non-hex digit throws
         * NumberFormatException.
         */
        @JvmStatic
        fun parse(name: String): Uuid {
            var msb = 0L
            var lsb = 0L
            msb = java.lang.Long.decode("0x${name.substring(0, 8)}")
            msb = msb shl 16
            msb = msb or java.lang.Long.decode("0x${name.substring(8, 12)}")
            msb = msb shl 16
            msb = msb or java.lang.Long.decode("0x${name.substring(12, 16)}")
            lsb = java.lang.Long.decode("0x${name.substring(16, 20)}")
            lsb = lsb shl 48
            lsb = lsb or java.lang.Long.decode("0x${name.substring(20, 32)}")
            return Uuid(msb, lsb)
        }

        /** Generate Time based UUID. */
        @JvmStatic
        fun generate(): Uuid {
            // ms till January 1, 2019
            val epoch = System.currentTimeMillis() - (1546300800L * 1000L)
            // Bytes 0-4 hold the timestamp big-endian, keeping only its low 40 bits. Byte 5 is 1,
            // bytes 6-11 are the first six SHA-1 bytes of the node id, and bytes 12-15 come from a
            // random int.
            val data = ByteArray(16)
            var i = 4
            var value = epoch
            do {
                data[i--] = (value and 0xffL).toByte()
                value = value shr 8
            } while (i >= 0)
            data[5] = 1
            // The node id is made once and then reused. It comes from an 8-byte Uuid whose low
            // long is 0, so its text is only 16 hex digits.
            nodeId?.also {} ?: run {
                val b = ByteArray(8)
                random.nextBytes(b)
                nodeId = Uuid(b).toString()
            }
            try {
                val md = MessageDigest.getInstance("SHA-1")
                val node = md.digest(nodeId!!.toByteArray(Charset.forName("UTF-8")))
                System.arraycopy(node, 0, data, 6, 6)
            } catch (e: NoSuchAlgorithmException) {
                throw Exception("SHA-1 not supported", e)
            }
            var clockSeq = random.nextInt()
            i = 15
            do {
                data[i--] = (clockSeq and 0xff).toByte()
                clockSeq = clockSeq shr 8
            } while (i >= 12)
            return Uuid(data)
        }
    }

    /**
     * Packs bytes big-endian, with bytes 0-7 going to the high long and bytes 8-15 to the low one.
     * Absent bytes are skipped, so an 8-byte array leaves the low long at 0.
     */
    private constructor(data: ByteArray) : this(
        { var msb = 0L; for (i in 0 until 8) { if (data.size > i) msb = (msb shl 8) or (data[i].toLong() and 0xFF) } ; msb }.invoke(),
        { var lsb = 0L; for (i in 8 until 16) { if (data.size > i) lsb = (lsb shl 8) or (data[i].toLong() and 0xFF) } ; lsb }.invoke()
    )

    /**
     * Setting a bit just above the field forces leading zeros, which substring(1) then drops. For
     * example, value 0xAB with size 4 gives "100ab", then "00ab".
     */
    private fun formatHex(value: Long, size: Int): String {
        val mask = 1L shl (size * 4)
        return java.lang.Long.toHexString((value and (mask - 1)) or mask).substring(1)
    }

    override fun equals(other: Any?): Boolean {
        if (other == null || other.javaClass != Uuid::class.java) {
            return false
        }
        val u = other as Uuid
        return mostSignificantBits == u.mostSignificantBits && leastSignificantBits == u.leastSignificantBits
    }

    /**
     * Folds the 128 bits into 32 by XORing the halves.
     */
    override fun hashCode(): Int {
        val hilo = mostSignificantBits xor leastSignificantBits
        return (hilo shr 32).toInt() xor hilo.toInt()
    }

    override fun toString(): String {
        var str = formatHex(mostSignificantBits shr 32, 8) + "" +
                formatHex(mostSignificantBits shr 16, 4) + "" +
                formatHex(mostSignificantBits, 4)
        // A zero low long ends the string after 16 digits. Because parse needs all 32 digits, this
        // short form cannot be parsed back.
        if (leastSignificantBits == 0L) {
            return str
        }
        str += formatHex(leastSignificantBits shr 48, 4) +
                formatHex(leastSignificantBits, 12)
        return str
    }
}
