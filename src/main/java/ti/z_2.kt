@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ti

/** The shrunk name of Okio's Segment (internal to Okio, read by the buffer helpers in ui). */
internal typealias z_2 = okio.Segment
