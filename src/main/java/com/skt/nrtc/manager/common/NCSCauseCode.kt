/*
 * Names integer cause codes as compile-time constants; values run 1 through 15, then jump to 17
 * and 31, so 16 and 18 through 30 have no name.
 */
package com.skt.nrtc.manager.common

object NCSCauseCode {
    const val forbidden = 1
    const val unallocated_num = 2
    const val session_timeout = 3
    const val do_not_disturb = 4
    const val request_failure = 5
    const val no_answer = 6
    const val power_off = 7
    const val logout = 8
    const val inact = 9
    const val app_deleted = 10
    const val ambiguous = 11
    const val user_busy = 12
    const val caller_busy = 13
    const val malformed_request = 14
    const val internal_error = 15
    const val dormant_user = 17
    const val conf_users_unavailable = 31
}
