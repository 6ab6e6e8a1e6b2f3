@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ui

// Okio's Buffer, Segment and Options members under the shrunk names the buffer helpers read
// (BufferUtils.kt holds Okio's line reading and option selection). Okio keeps the head segment,
// the segment class and the options' trie internal to the library.

/** The byte at [pos] (Buffer.getByte). */
fun okio.Buffer.h0(pos: Long): Byte = this[pos]

/** Reads [byteCount] bytes as UTF-8 (Buffer.readUtf8). */
fun okio.Buffer.R0(byteCount: Long): String = readUtf8(byteCount)

/** Skips [byteCount] bytes (Buffer.skip). */
fun okio.Buffer.m0(byteCount: Long) = skip(byteCount)

/** The first segment of the buffer's ring, null when it is empty. */
internal val okio.Buffer.c: okio.Segment? get() = head

/** The options' prefix trie. */
val okio.Options.g: IntArray get() = trie

/** The segment's bytes. */
internal val okio.Segment.a: ByteArray get() = data

/** The segment's first readable byte. */
internal val okio.Segment.b: Int get() = pos

/** The segment's first byte past the readable ones. */
internal val okio.Segment.c: Int get() = limit

/** The next segment of the ring. */
internal val okio.Segment.f: okio.Segment? get() = next
