package app.dns

/**
 * One answer record of a DNS reply: its type (null when the resolver does not read that type)
 * and its data as text (the dotted address of an A record, the host name of an NS record).
 */
class DnsRecord(val type: QueryType?, val data: String?)

/**
 * Reads the answer section of a DNS reply to a query built by [DnsQueryBuilder]. The reply repeats
 * the question, so the answers start at [querySize], the length of the query that was sent.
 * A reply that ends early yields the records read so far.
 */
class DnsResponse(private val data: ByteArray, querySize: Int, val queryType: QueryType) {
    val answerRecords: List<DnsRecord>

    init {
        val records = mutableListOf<DnsRecord>()
        try {
            val answerCount = readShort(6)
            var offset = querySize
            repeat(answerCount) {
                offset = skipName(offset)
                val type = readShort(offset)
                val length = readShort(offset + 8)
                val rdata = offset + 10
                if (rdata + length > data.size) throw IndexOutOfBoundsException()
                val recordType = QueryType.of(type)
                val text = when (recordType) {
                    QueryType.A -> if (length == 4) {
                        (0 until 4).joinToString(".") { (data[rdata + it].toInt() and 0xFF).toString() }
                    } else null
                    QueryType.NS -> readName(rdata)
                    null -> null
                }
                records += DnsRecord(recordType, text)
                offset = rdata + length
            }
        } catch (_: IndexOutOfBoundsException) {
            // a truncated reply keeps the records read before the cut
        }
        answerRecords = records
    }

    private fun readShort(offset: Int): Int =
        ((data[offset].toInt() and 0xFF) shl 8) or (data[offset + 1].toInt() and 0xFF)

    /** The offset just past the name starting at [offset] (labels, or a compression pointer). */
    private fun skipName(offset: Int): Int {
        var position = offset
        while (true) {
            val length = data[position].toInt() and 0xFF
            when {
                length == 0 -> return position + 1
                length and 0xC0 == 0xC0 -> return position + 2
                else -> position += length + 1
            }
        }
    }

    /** The dotted name starting at [offset], following compression pointers. */
    private fun readName(offset: Int): String {
        val labels = mutableListOf<String>()
        var position = offset
        var jumps = 0
        while (jumps < 16) {
            val length = data[position].toInt() and 0xFF
            when {
                length == 0 -> break
                length and 0xC0 == 0xC0 -> {
                    position = ((length and 0x3F) shl 8) or (data[position + 1].toInt() and 0xFF)
                    jumps++
                }
                else -> {
                    labels += String(data, position + 1, length, Charsets.US_ASCII)
                    position += length + 1
                }
            }
        }
        return labels.joinToString(".")
    }
}
