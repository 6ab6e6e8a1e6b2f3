/*
 * Holds one flag, gt5, read from a directive payload's log object.
 */
package com.skt.nugu.agent.nugucall.agent

import androidx.annotation.Keep

@Keep
data class CallLog(
    val gt5: Boolean
) {
    companion object {
        private const val GT_5 = "gt5"
    }
}
