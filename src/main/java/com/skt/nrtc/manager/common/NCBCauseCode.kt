/*
 * Plain Int cause codes from 1 through 13. Unlike the Pair-based NCCCauseCode entries, they carry
 * no text.
 */
package com.skt.nrtc.manager.common

object NCBCauseCode {
    const val caller_busy = 1
    const val caller_cancel = 2
    const val caller_inact = 3
    const val caller_roaming = 4
    const val caller_3g = 5
    const val internal_error = 6
    const val caller_bye = 7
    const val unsupported_number = 8
    const val session_timeout = 9
    const val push_timeout = 10
    const val unallocated_num = 11
    const val system_overload = 12
    const val no_feedback = 13
}
