package com.skt.nrtc.manager.common

object UserCauseCode {
    // cause code, text pair
    val normal_close = Pair(101, "User triggered")
    /**
     * 50000 lies outside the Q.850 range 0..127, unlike the other user code.
     */
    var unsatisfied = Pair(50000, "Given precondition has not been met")
}
