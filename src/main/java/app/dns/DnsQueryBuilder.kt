/*
 * Builds a one-question DNS query packet for the hostname. It writes a 12-byte header, then the
 * name as length-prefixed labels, then two type bytes and class IN.
 */
package app.dns

import java.nio.ByteBuffer
import java.security.SecureRandom

class DnsQueryBuilder(val hostname: String, val queryType: QueryType) {
	fun buildQuery(): ByteArray {
		// Total size is 12 header bytes, plus one length byte and the characters of each label,
		// plus a zero terminator and four type/class bytes; "a.bc" gives 17 + 2 + 3 = 22.
		val query: ByteBuffer = ByteBuffer.allocate(17 + hostname.split(".").map { it.length + 1 }.reduce { acc, i -> acc + i })
		
		// header: random transaction id, recursion desired, one question
		val header: ByteBuffer = ByteBuffer.allocate(12)
		val seed: ByteArray = ByteArray(2).also { SecureRandom().nextBytes(it) }
		
		header.put(seed)
		header.put(0b00000001.toByte())
		header.put(0.toByte())
		header.put(0.toByte())
		header.put(0b00000001.toByte())
		query.put(header.array())
		
		
		// question: length-prefixed labels, query type, class IN
		val question = ByteBuffer.allocate(5 + hostname.split(".").map { it.length + 1 }.reduce { acc, i -> acc + i })
		hostname.split(".").forEach {
			question.put(it.length.toByte())
			question.put(it.toByteArray())
		}
		question.put(0.toByte())
		// The type code is padded to four hex digits and split into two bytes: A gives 0x00 0x01,
		// NS gives 0x00 0x02, and every other type gives 0x00 0x0F.
		question.put(("000" + when(queryType) {
			QueryType.A -> "1"
			QueryType.NS -> "2"
			else -> "F"
		}).chunked(2).map { it.toInt(16).toByte() }.toByteArray())
		question.put(0.toByte())
		question.put(1.toByte())
		
		query.put(question.array())
		
		return query.array()
	}
}
