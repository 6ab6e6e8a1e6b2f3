// Okio keeps Segment, Buffer.head and Options.trie internal; these helpers read them.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ui

import java.io.EOFException
import okio.Buffer
import okio.Options
import okio.Segment

/**
 * newline is the index of the '\n' byte, so the line ends either at newline or, for CRLF, one byte
 * earlier. For "ab\r\n", newline is 3 and the result is the 2 bytes "ab".
 */
@Throws(EOFException::class)
fun Buffer.readUtf8Line(newline: Long): String {
    // The newline > 0 check keeps the buffer from being asked for index -1 when '\n' is the first byte.
    return if (newline > 0 && this[newline - 1] == '\r'.toByte()) {
        // Read everything until '\r\n', then skip the '\r\n'.
        val result = readUtf8(newline - 1L)
        skip(2L)
        result
    } else {
        // Read everything until '\n', then skip the '\n'.
        val result = readUtf8(newline)
        skip(1L)
        result
    }
}

fun Buffer.selectPrefix(options: Options, selectTruncated: Boolean): Int {
    // With no head chunk there is no input: -2 reports truncation when asked for, otherwise -1
    // means no match.
    val head = this.head ?: return if (selectTruncated) {
        -2
    } else {
        -1
    }

    var chunk: Segment? = head
    var pos: Int = head.pos
    var limit: Int = head.limit
    var chunkBytes = head.data
    val trie = options.trie

    var priority = -1
    var selection = 0
    scan@ while (true) {
        // Each trie node begins with two ints: an opcode (negative for scan length, positive for
        // choice count) and the option index that applies once this node is reached, or -1 for
        // none.
        val scanOrSelect = trie[selection++]
        val possibleSelection = trie[selection++]
        if (possibleSelection != -1) {
            priority = possibleSelection
        }

        if (chunk == null) {
            break // No input remaining.
        }

        val nextStep: Int
        if (scanOrSelect < 0) {
            // Scan: every remaining byte of a single prefix has to match in order.
            val trieLimit = selection + scanOrSelect * -1
            while (true) {
                // The mask keeps bytes in 0..255 so that bytes above 127 compare equal to the ints
                // stored in the trie.
                val b = chunkBytes[pos++].toInt() and 0xff
                if (b != trie[selection++]) {
                    return priority // Mismatch.
                }
                val scanComplete = selection == trieLimit

                // If we've reached the end of a chunk, move on to the next one.
                if (pos == limit) {
                    // Chunks form a ring, so coming back to head means every buffered byte has
                    // been read.
                    chunk = chunk!!.next!!
                    pos = chunk.pos
                    chunkBytes = chunk.data
                    limit = chunk.limit
                    if (chunk === head) {
                        if (!scanComplete) {
                            break@scan // Input ran out before the scan finished.
                        }
                        chunk = null // Read all the bytes from the head chunk.
                    }
                }

                if (scanComplete) {
                    nextStep = trie[selection]
                    break
                }
            }
        } else {
            // Select: look up one byte among the choices of this trie node.
            val selectChar = chunkBytes[pos++].toInt() and 0xff
            // A select node lists scanOrSelect choice bytes followed by the same number of steps.
            // With [2, -1, 'a', 'b', s1, s2], the step for 'b' is two slots after 'b'.
            val selectLimit = selection + scanOrSelect
            while (true) {
                if (selection == selectLimit) {
                    return priority // No choice matches this byte.
                }

                if (selectChar == trie[selection]) {
                    nextStep = trie[selection + scanOrSelect]
                    break
                }

                selection++
            }

            if (pos == limit) {
                chunk = chunk.next!!
                pos = chunk.pos
                chunkBytes = chunk.data
                limit = chunk.limit
                if (chunk === head) {
                    chunk = null // Read all the bytes from the head chunk.
                }
            }
        }

        // A step of zero or more is a finished option index and ends the search at once.
        if (nextStep >= 0) {
            return nextStep
        }
        // A negative step points at the next trie node to continue from.
        selection = -nextStep
    }

    // The input ran out before a complete option was found.
    if (selectTruncated) {
        return -2
    }
    // The last priority seen is the longest option fully matched before the input ran out.
    return priority
}

@JvmField
val HEX_DIGITS = "0123456789abcdef".toByteArray()
